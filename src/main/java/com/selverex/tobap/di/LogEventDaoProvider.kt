/*
 * Obtains LogEventDao from the AppDatabase single held by Koin; any parameters passed to this
 * definition are never read.
 */
package com.selverex.tobap.di

import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.LogEventDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LogEventDaoProvider : (Scope, ParametersHolder) -> LogEventDao {
  override fun invoke(scope: Scope, parameters: ParametersHolder): LogEventDao {
      return scope.get<AppDatabase>().getLogEventDao()
    }
}
