/*
 * Constructs a ProfilesRepository from fourteen dependencies taken from a Koin scope. It draws on
 * the same observation DAO set as the list repository, plus the parent-note-learner DAO and a
 * sync-error DAO, alongside the network API, the database and a dispatcher provider.
 */
package com.selverex.tobap.di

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
import com.selverex.tobap.db.dao.SyncErrorDao
import com.selverex.tobap.network.INetworkServiceApi
import com.selverex.tobap.repository.ProfilesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfilesRepositoryFactory : Function2<Scope, ParametersHolder, ProfilesRepository> {
    /**
     * Lookups happen in argument order each time the function is invoked. The definition
     * parameters are unused, so callers cannot override any dependency, and a missing definition
     * for any listed type aborts creation with a Koin exception.
     */
    override fun invoke(factory: Scope, it: ParametersHolder) = ProfilesRepository(
        factory.get<INetworkServiceApi>(),
        factory.get<ObservationDao>(),
        factory.get<MediaDao>(),
        factory.get<AttachmentDao>(),
        factory.get<ObservationNoteDao>(),
        factory.get<ObservationLearnerDao>(),
        factory.get<ObservationObjectiveDao>(),
        factory.get<ObservationNextStepObjectiveDao>(),
        factory.get<ObservationParentNoteDao>(),
        factory.get<ParentNoteLearnerDao>(),
        factory.get<SyncErrorDao>(),
        factory.get<ObservationTagDao>(),
        factory.get<AppDatabase>(),
        factory.get<DispatcherProvider>()
    )
}
