/*
 * Builds the ObservationDetailsRepository when Koin asks for one. It looks up the network and
 * upload APIs, the Android Context, the AppDatabase, the DAOs and the DispatcherProvider by type
 * from the given scope. Then it passes them to the repository constructor in one fixed positional
 * order. Nothing is cached here, so how often a new repository is made depends on how the lambda
 * is registered in a module.
 */
package com.selverex.tobap.di

import android.content.Context

import com.selverex.tobap.common.DispatcherProvider
import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.AttachmentDao
import com.selverex.tobap.db.dao.LearnerDao
import com.selverex.tobap.db.dao.MediaDao
import com.selverex.tobap.db.dao.ObjectiveDao
import com.selverex.tobap.db.dao.ObservationDao
import com.selverex.tobap.db.dao.ObservationLearnerDao
import com.selverex.tobap.db.dao.ObservationNextStepObjectiveDao
import com.selverex.tobap.db.dao.ObservationNoteDao
import com.selverex.tobap.db.dao.ObservationObjectiveDao
import com.selverex.tobap.db.dao.ObservationParentNoteDao
import com.selverex.tobap.db.dao.ObservationTagDao
import com.selverex.tobap.db.dao.OrganisationUserDao
import com.selverex.tobap.db.dao.ParentNoteLearnerDao
import com.selverex.tobap.db.dao.SchoolNoteDao
import com.selverex.tobap.db.dao.SyncErrorDao
import com.selverex.tobap.network.INetworkServiceApi
import com.selverex.tobap.network.IUploadServiceApi
import com.selverex.tobap.repository.ObservationDetailsRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The (Scope, ParametersHolder) signature matches a Koin definition, so the lambda can be passed
 * where a module expects one. Each scope.get resolves only by its type argument, and it fails at
 * resolution time if no definition for that type is registered. Several constructor arguments
 * share a type: ObservationObjectiveDao and ObservationNextStepObjectiveDao each appear twice.
 * Because of that, reordering the arguments below can still compile while wiring a DAO into the
 * wrong parameter, so the order must follow the constructor's parameter list exactly.
 */
internal val observationDetailsRepositoryFactory = { scope: Scope, definitionParameters: ParametersHolder ->

    val networkServiceApi = scope.get<INetworkServiceApi>()
    val uploadServiceApi = scope.get<IUploadServiceApi>()
    val context = scope.get<Context>()
    val observationDao = scope.get<ObservationDao>()
    val db = scope.get<AppDatabase>()
    val mediaDao = scope.get<MediaDao>()
    val observationLearnerDao = scope.get<ObservationLearnerDao>()
    val learnerDao = scope.get<LearnerDao>()
    val schoolNoteDao = scope.get<SchoolNoteDao>()
    val observationNoteDao = scope.get<ObservationNoteDao>()
    val observationParentNoteDao = scope.get<ObservationParentNoteDao>()
    val objectiveDao = scope.get<ObjectiveDao>()
    val observationObjectivesDao = scope.get<ObservationObjectiveDao>()
    val observationNextStepObjectivesDao = scope.get<ObservationNextStepObjectiveDao>()
    val resObservationObjectivesDao = scope.get<ObservationObjectiveDao>()
    val resObservationNextStepObjectivesDao = scope.get<ObservationNextStepObjectiveDao>()
    val errorDao = scope.get<SyncErrorDao>()
    val parentNoteLearnerDao = scope.get<ParentNoteLearnerDao>()
    val organisationUserDao = scope.get<OrganisationUserDao>()
    val observationTagDao = scope.get<ObservationTagDao>()
    val attachmentDao = scope.get<AttachmentDao>()
    val dispatcherProvider = scope.get<DispatcherProvider>()

    ObservationDetailsRepository(networkServiceApi, uploadServiceApi, context, observationDao, db, mediaDao, observationLearnerDao, learnerDao, schoolNoteDao, observationNoteDao, observationParentNoteDao,
        objectiveDao, observationObjectivesDao, observationNextStepObjectivesDao,
        resObservationObjectivesDao, resObservationNextStepObjectivesDao,
        errorDao, parentNoteLearnerDao, organisationUserDao, observationTagDao, attachmentDao, dispatcherProvider)
}
