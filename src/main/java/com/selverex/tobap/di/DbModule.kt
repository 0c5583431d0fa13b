/*
 * Registers the database and every DAO as Koin singles. The database comes from
 * AppDatabaseProvider, and each DAO is obtained from that same shared instance, either through a
 * provider object or through a create function.
 */
package com.selverex.tobap.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin builds a single on its first request and then caches it. The listing order here therefore
 * need not follow dependency order: a DAO request resolves AppDatabase first, whichever line
 * declares it.
 */
val dbModule: Module = module {
    single(definition = AppDatabaseProvider)
    single(definition = FrameworkCategoryDaoProvider)
    single(definition = ParentNoteLearnerDaoProvider)
    single(definition = LearnerDaoProvider)
    single(definition = LearnerGroupDaoProvider)
    single(definition = LearnerTagDaoProvider)
    single(definition = LogEventDaoProvider)
    single(definition = MediaDaoProvider)
    single(definition = SchoolNoteDaoProvider)
    single(definition = ObjectiveDaoProvider)
    single(definition = ObjectiveFilterDaoProvider)
    single(definition = ObjectiveLevelDaoProvider)
    single(definition = ObservationDaoProvider)
    single(definition = ObservationNoteDaoProvider)
    single(definition = OrganisationUserDaoProvider)
    single(definition = ObservationParentNoteDaoProvider)
    single(definition = SyncErrorDaoProvider)
    single(definition = SynchronizationDaoProvider)
    // The DAOs no *DaoProvider object covers (see DbModuleCreators.kt).
    single { createFrameworkDao(this, it) }
    single { createSchoolClassDao(this, it) }
    single { createSchoolClassTeacherDao(this, it) }
    single { createObjectiveFilterLevelDao(this, it) }
    single { createObservationLearnerDao(this, it) }
    single { createObservationNextStepObjectiveDao(this, it) }
    single { createObservationObjectiveDao(this, it) }
    single { createAccountDao(this, it) }
    single { createUpdateHistoryDao(this, it) }
    single { createKeywordGroupDao(this, it) }
    single { createKeywordKeywordGroupDao(this, it) }
    single { createObjectiveKeywordGroupDao(this, it) }
    single { createOrganisationSettingsDao(this, it) }
    single { createLocalStorageSettingDao(this, it) }
    single { createAttachmentDao(this, it) }
    single { createSchoolTagDao(this, it) }
    single { createObservationTagDao(this, it) }
    single { createFrameworkGuidanceDismissedDao(this, it) }
}
