package com.selverex.tobap.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Every entry is a single, so each type is built once per Koin container, on first request.
 * Declaration order does not affect resolution.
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
}
