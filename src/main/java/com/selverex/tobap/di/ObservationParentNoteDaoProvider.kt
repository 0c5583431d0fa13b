/*
 * Supplies ObservationParentNoteDao from the AppDatabase single in Koin; dbModule stores the
 * returned DAO so later requests reuse that same object.
 */
package com.selverex.tobap.di

import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.ObservationParentNoteDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObservationParentNoteDaoProvider : (Scope, ParametersHolder) -> ObservationParentNoteDao {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ObservationParentNoteDao {
      return scope.get<AppDatabase>().getObservationParentNoteDao()
    }
}
