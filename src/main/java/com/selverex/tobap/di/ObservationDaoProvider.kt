/*
 * Provides ObservationDao by fetching the AppDatabase from the given Koin scope; parameters are
 * ignored and dbModule caches the returned DAO.
 */
package com.selverex.tobap.di

import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.ObservationDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObservationDaoProvider : (Scope, ParametersHolder) -> ObservationDao {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ObservationDao {
      return scope.get<AppDatabase>().getObservationDao()
    }
}
