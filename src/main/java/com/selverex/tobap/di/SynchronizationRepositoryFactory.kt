/*
 * Builds the SynchronizationRepository for Koin in the same way as the other repository factories.
 * It resolves both API interfaces, the AppDatabase, the DAOs it needs (including update-history
 * and log-event DAOs) and the DispatcherProvider from the scope. It then hands them to the
 * constructor in a fixed order. Unlike the observation-details factory, it needs no Context.
 */
package com.selverex.tobap.di

import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.AttachmentDao
import com.selverex.tobap.db.dao.LogEventDao
import com.selverex.tobap.db.dao.MediaDao
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.db.dao.ObservationLearnerDao
import com.selverex.tobap.db.dao.ObservationNextStepObjectiveDao
import com.selverex.tobap.db.dao.ObservationNoteDao
import com.selverex.tobap.db.dao.ObservationObjectiveDao
import com.selverex.tobap.db.dao.ObservationParentNoteDao
import com.selverex.tobap.db.dao.ObservationTagDao
import com.selverex.tobap.db.dao.SyncErrorDao
import com.selverex.tobap.db.dao.UpdateHistoryDao
import com.selverex.tobap.network.INetworkServiceApi
import com.selverex.tobap.network.IUploadServiceApi
import com.selverex.tobap.repository.SynchronizationRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each value is fetched by type before construction, so a missing Koin definition stops creation
 * before any repository exists. The arguments are positional, and several share DAO-style types,
 * so their order here must match the SynchronizationRepository constructor exactly.
 */
internal val synchronizationRepositoryFactory = { scope: Scope, definitionParameters: ParametersHolder ->

    val networkServiceApi = scope.get<INetworkServiceApi>()
    val uploadServiceApi = scope.get<IUploadServiceApi>()
    val db = scope.get<AppDatabase>()
    val observationDao = scope.get<ObservationDao>()
    val attachmentDao = scope.get<AttachmentDao>()
    val mediaDao = scope.get<MediaDao>()
    val observationLearnerDao = scope.get<ObservationLearnerDao>()
    val observationObjectivesDao = scope.get<ObservationObjectiveDao>()
    val observationNextStepObjectivesDao = scope.get<ObservationNextStepObjectiveDao>()
    val parentNoteDao = scope.get<ObservationParentNoteDao>()
    val observationNoteDao = scope.get<ObservationNoteDao>()
    val errorDao = scope.get<SyncErrorDao>()
    val updateHistoryDao = scope.get<UpdateHistoryDao>()
    val logEventDao = scope.get<LogEventDao>()
    val observationTagDao = scope.get<ObservationTagDao>()
    val dispatcherProvider = scope.get<DispatcherProvider>()

    SynchronizationRepository(networkServiceApi, uploadServiceApi, db, observationDao, attachmentDao, mediaDao, observationLearnerDao,
        observationObjectivesDao, observationNextStepObjectivesDao, parentNoteDao, observationNoteDao, errorDao, updateHistoryDao, logEventDao, observationTagDao, dispatcherProvider)
}
