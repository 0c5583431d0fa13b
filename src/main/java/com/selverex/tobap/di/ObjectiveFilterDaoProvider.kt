/*
 * Returns the ObjectiveFilterDao of the Koin-held AppDatabase; resolving it builds the database
 * first when no earlier request has done so.
 */
package com.selverex.tobap.di

import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.ObjectiveFilterDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObjectiveFilterDaoProvider : (Scope, ParametersHolder) -> ObjectiveFilterDao {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ObjectiveFilterDao {
        return scope.get<AppDatabase>().getObjectiveFilterDao()
    }
}
