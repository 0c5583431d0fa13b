/*
 * Supplies MediaDao from the shared AppDatabase; the AppDatabase definition must be loaded in the
 * same Koin container for this to resolve.
 */
package com.selverex.tobap.di

import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.MediaDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MediaDaoProvider : (Scope, ParametersHolder) -> MediaDao {
  override fun invoke(scope: Scope, parameters: ParametersHolder): MediaDao {
      return scope.get<AppDatabase>().getMediaDao()
    }
}
