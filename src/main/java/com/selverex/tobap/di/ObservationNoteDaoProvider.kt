/*
 * Hands Koin the ObservationNoteDao of the shared AppDatabase; if AppDatabase is not registered,
 * scope.get fails and so does this definition.
 */
package com.selverex.tobap.di

import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.ObservationNoteDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObservationNoteDaoProvider : (Scope, ParametersHolder) -> ObservationNoteDao {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ObservationNoteDao {
        return scope.get<AppDatabase>().getObservationNoteDao()
    }
}
