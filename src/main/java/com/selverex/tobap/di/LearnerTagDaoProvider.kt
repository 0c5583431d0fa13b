/*
 * Provides LearnerTagDao from the one AppDatabase instance in Koin; because dbModule declares it
 * single, getLearnerTagDao runs once per Koin container.
 */
package com.selverex.tobap.di

import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.LearnerTagDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LearnerTagDaoProvider : (Scope, ParametersHolder) -> LearnerTagDao {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LearnerTagDao {
        return scope.get<AppDatabase>().getLearnerTagDao()
    }
}
