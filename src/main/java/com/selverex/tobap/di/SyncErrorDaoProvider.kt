/*
 * Provides SyncErrorDao from the Koin-held AppDatabase, ignoring parameters; dbModule caches the
 * DAO as a single after its first use.
 */
package com.selverex.tobap.di

import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.SyncErrorDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SyncErrorDaoProvider : (Scope, ParametersHolder) -> SyncErrorDao {
  override fun invoke(scope: Scope, parameters: ParametersHolder): SyncErrorDao {
      return scope.get<AppDatabase>().getSyncErrorDao()
    }
}
