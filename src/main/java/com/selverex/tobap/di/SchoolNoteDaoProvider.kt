/*
 * Obtains SchoolNoteDao from the shared AppDatabase through the Koin scope, so every caller of
 * this DAO works on one database.
 */
package com.selverex.tobap.di

import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.SchoolNoteDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SchoolNoteDaoProvider : (Scope, ParametersHolder) -> SchoolNoteDao {
  override fun invoke(scope: Scope, parameters: ParametersHolder): SchoolNoteDao {
      return scope.get<AppDatabase>().getSchoolNoteDao()
    }
}
