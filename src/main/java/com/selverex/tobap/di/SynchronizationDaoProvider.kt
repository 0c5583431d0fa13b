/*
 * Resolves AppDatabase from the scope and hands back its SynchronizationDao; the definition fails
 * if no AppDatabase is registered in Koin.
 */
package com.selverex.tobap.di

import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.SynchronizationDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SynchronizationDaoProvider : (Scope, ParametersHolder) -> SynchronizationDao {
  override fun invoke(scope: Scope, parameters: ParametersHolder): SynchronizationDao {
      return scope.get<AppDatabase>().getSynchronizationDao()
    }
}
