/*
 * Builds a DeleteObservationUseCase from the Koin scope it receives. The object is a plain
 * function taking a scope and parameters and returning the instance, which is the shape Koin
 * expects for a definition.
 */
package com.selverex.tobap.di

import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.AttachmentDao
import com.selverex.tobap.db.dao.MediaDao
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.db.dao.ObservationLearnerDao
import com.selverex.tobap.db.dao.ObservationNextStepObjectiveDao
import com.selverex.tobap.db.dao.ObservationNoteDao
import com.selverex.tobap.db.dao.ObservationObjectiveDao
import com.selverex.tobap.db.dao.ObservationParentNoteDao
import com.selverex.tobap.db.dao.ObservationTagDao
import com.selverex.tobap.repository.DeleteObservationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteObservationUseCaseFactory : Function2<Scope, ParametersHolder, DeleteObservationUseCase> {
    /**
     * Resolves the database and the nine observation-related DAOs from the scope, left to right in
     * argument order. The parameters holder is ignored. If any lookup has no definition, Koin
     * throws and no use case is built.
     */
    override fun invoke(factory: Scope, it: ParametersHolder) = DeleteObservationUseCase(
        factory.get<AppDatabase>(),
        factory.get<ObservationDao>(),
        factory.get<ObservationLearnerDao>(),
        factory.get<ObservationObjectiveDao>(),
        factory.get<ObservationNextStepObjectiveDao>(),
        factory.get<ObservationParentNoteDao>(),
        factory.get<ObservationNoteDao>(),
        factory.get<MediaDao>(),
        factory.get<AttachmentDao>(),
        factory.get<ObservationTagDao>()
    )
}
