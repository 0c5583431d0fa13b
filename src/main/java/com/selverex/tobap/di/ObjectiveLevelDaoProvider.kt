/*
 * Feeds Koin the ObjectiveLevelDao from the single AppDatabase, so every consumer of this DAO
 * reads the same database instance.
 */
package com.selverex.tobap.di

import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.ObjectiveLevelDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObjectiveLevelDaoProvider : (Scope, ParametersHolder) -> ObjectiveLevelDao {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ObjectiveLevelDao {
        return scope.get<AppDatabase>().getObjectiveLevelDao()
    }
}
