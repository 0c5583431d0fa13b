/*
 * Looks up AppDatabase in the Koin scope and returns its ObjectiveDao, which dbModule then caches
 * as a single.
 */
package com.selverex.tobap.di

import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.ObjectiveDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObjectiveDaoProvider : (Scope, ParametersHolder) -> ObjectiveDao {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ObjectiveDao {
      return scope.get<AppDatabase>().getObjectiveDao()
    }
}
