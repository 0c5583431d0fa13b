/*
 * Constructs an ObservationListRepository from sixteen dependencies looked up in a Koin scope.
 * They are the network API, the observation, media, attachment, note, parent-note-learner,
 * school-note and synchronization DAOs, the database, an executor holder and a dispatcher
 * provider. Nothing is taken from the definition parameters.
 */
package com.selverex.tobap.di

import com.selverex.tobap.AppExecutors
import com.selverex.tobap.common.DispatcherProvider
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
import com.selverex.tobap.db.dao.ParentNoteLearnerDao
import com.selverex.tobap.db.dao.SchoolNoteDao
import com.selverex.tobap.db.dao.SynchronizationDao
import com.selverex.tobap.network.INetworkServiceApi
import com.selverex.tobap.repository.ObservationListRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObservationListRepositoryFactory : Function2<Scope, ParametersHolder, ObservationListRepository> {
    /**
     * Arguments are passed by position in the order of the repository constructor. The scope must
     * define both AppExecutors and DispatcherProvider as well as every DAO, because the first
     * lookup that finds no definition throws and stops construction.
     */
    override fun invoke(factory: Scope, it: ParametersHolder) = ObservationListRepository(
        factory.get<INetworkServiceApi>(),
        factory.get<ObservationDao>(),
        factory.get<AttachmentDao>(),
        factory.get<MediaDao>(),
        factory.get<ObservationNoteDao>(),
        factory.get<ObservationLearnerDao>(),
        factory.get<ObservationObjectiveDao>(),
        factory.get<ObservationNextStepObjectiveDao>(),
        factory.get<ObservationParentNoteDao>(),
        factory.get<ParentNoteLearnerDao>(),
        factory.get<SynchronizationDao>(),
        factory.get<SchoolNoteDao>(),
        factory.get<ObservationTagDao>(),
        factory.get<AppDatabase>(),
        factory.get<AppExecutors>(),
        factory.get<DispatcherProvider>()
    )
}
