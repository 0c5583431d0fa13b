/*
 * Gives Koin the LearnerDao taken from the AppDatabase single; requesting it first creates the
 * database if nothing else has yet.
 */
package com.selverex.tobap.di

import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.LearnerDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LearnerDaoProvider : (Scope, ParametersHolder) -> LearnerDao {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LearnerDao {
        return scope.get<AppDatabase>().getLearnerDao()
    }
}
