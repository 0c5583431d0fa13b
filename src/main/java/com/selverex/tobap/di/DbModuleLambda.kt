/*
 * Registers the app database and each of its DAO types as Koin singletons on whatever Module it is
 * applied to. Every definition hands its creation to a matching create function, passing the
 * resolving Scope and the call's ParametersHolder. Koin builds a singleton on its first lookup and
 * then returns that same instance, so registration order here does not decide when anything is
 * built.
 */
package com.selverex.tobap.di

import org.koin.core.module.Module

/**
 * As a Function1 of Module to Unit it has the same type as a Module.() -> Unit declaration, so it
 * can be passed wherever Koin takes such a block; it holds no state of its own.
 */
internal object DbModuleLambda : Function1<Module, Unit> {
    /**
     * Only registers definitions and builds nothing itself, so calling it costs nothing at
     * startup; all the work happens later, when a registered type is first requested.
     */
    override fun invoke(module: Module) {
        // The lambda runs with the Koin Scope as this, and it is the ParametersHolder given to get
        // or inject; because the definition is single, only the parameters from the very first
        // lookup ever reach createAppDatabase.
        module.single<com.selverex.tobap.db.AppDatabase> { createAppDatabase(this,it) }
        // Each DAO binding below follows the same pattern, keyed by its exact DAO type; a second
        // single for one of these types in the same container would clash with this binding.
        module.single<com.selverex.tobap.db.dao.FrameworkCategoryDao> { createFrameworkCategoryDao(this,it) }
        module.single<com.selverex.tobap.db.dao.FrameworkDao> { createFrameworkDao(this,it) }
        module.single<com.selverex.tobap.db.dao.SchoolClassDao> { createSchoolClassDao(this,it) }
        module.single<com.selverex.tobap.db.dao.SchoolClassTeacherDao> { createSchoolClassTeacherDao(this,it) }
        module.single<com.selverex.tobap.db.dao.ObjectiveFilterLevelDao> { createObjectiveFilterLevelDao(this,it) }
        module.single<com.selverex.tobap.db.dao.ObservationLearnerDao> { createObservationLearnerDao(this,it) }
        module.single<com.selverex.tobap.db.dao.ObservationNextStepObjectiveDao> { createObservationNextStepObjectiveDao(this,it) }
        module.single<com.selverex.tobap.db.dao.ObservationObjectiveDao> { createObservationObjectiveDao(this,it) }
        module.single<com.selverex.tobap.db.dao.ParentNoteLearnerDao> { createParentNoteLearnerDao(this,it) }
        module.single<com.selverex.tobap.db.dao.LearnerDao> { createLearnerDao(this,it) }
        module.single<com.selverex.tobap.db.dao.LearnerGroupDao> { createLearnerGroupDao(this,it) }
        module.single<com.selverex.tobap.db.dao.LearnerTagDao> { createLearnerTagDao(this,it) }
        module.single<com.selverex.tobap.db.dao.LogEventDao> { createLogEventDao(this,it) }
        module.single<com.selverex.tobap.db.dao.MediaDao> { createMediaDao(this,it) }
        module.single<com.selverex.tobap.db.dao.SchoolNoteDao> { createSchoolNoteDao(this,it) }
        module.single<com.selverex.tobap.db.dao.ObjectiveDao> { createObjectiveDao(this,it) }
        module.single<com.selverex.tobap.db.dao.ObjectiveFilterDao> { createObjectiveFilterDao(this,it) }
        module.single<com.selverex.tobap.db.dao.ObjectiveLevelDao> { createObjectiveLevelDao(this,it) }
        module.single<com.selverex.tobap.db.dao.ObservationDao> { createObservationDao(this,it) }
        module.single<com.selverex.tobap.db.dao.ObservationNoteDao> { createObservationNoteDao(this,it) }
        module.single<com.selverex.tobap.db.dao.OrganisationUserDao> { createOrganisationUserDao(this,it) }
        module.single<com.selverex.tobap.db.dao.ObservationParentNoteDao> { createObservationParentNoteDao(this,it) }
        module.single<com.selverex.tobap.db.dao.SyncErrorDao> { createSyncErrorDao(this,it) }
        module.single<com.selverex.tobap.db.dao.SynchronizationDao> { createSynchronizationDao(this,it) }
        module.single<com.selverex.tobap.db.dao.AccountDao> { createAccountDao(this,it) }
        module.single<com.selverex.tobap.db.dao.UpdateHistoryDao> { createUpdateHistoryDao(this,it) }
        module.single<com.selverex.tobap.db.dao.KeywordGroupDao> { createKeywordGroupDao(this,it) }
        module.single<com.selverex.tobap.db.dao.KeywordKeywordGroupDao> { createKeywordKeywordGroupDao(this,it) }
        module.single<com.selverex.tobap.db.dao.ObjectiveKeywordGroupDao> { createObjectiveKeywordGroupDao(this,it) }
        module.single<com.selverex.tobap.db.dao.OrganisationSettingsDao> { createOrganisationSettingsDao(this,it) }
        module.single<com.selverex.tobap.db.dao.LocalStorageSettingDao> { createLocalStorageSettingDao(this,it) }
        module.single<com.selverex.tobap.db.dao.AttachmentDao> { createAttachmentDao(this,it) }
        module.single<com.selverex.tobap.db.dao.SchoolTagDao> { createSchoolTagDao(this,it) }
        module.single<com.selverex.tobap.db.dao.ObservationTagDao> { createObservationTagDao(this,it) }
        module.single<com.selverex.tobap.db.dao.FrameworkGuidanceDismissedDao> { createFrameworkGuidanceDismissedDao(this,it) }
    }
}
