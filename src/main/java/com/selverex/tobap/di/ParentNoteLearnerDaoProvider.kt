/*
 * Gives Koin the ParentNoteLearnerDao of the one AppDatabase; being a single, it is built on its
 * first request and reused afterwards.
 */
package com.selverex.tobap.di

import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.ParentNoteLearnerDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ParentNoteLearnerDaoProvider : (Scope, ParametersHolder) -> ParentNoteLearnerDao {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ParentNoteLearnerDao {
        return scope.get<AppDatabase>().getParentNoteLearnerDao()
    }
}
