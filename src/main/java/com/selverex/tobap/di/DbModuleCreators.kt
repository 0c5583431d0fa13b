/*
 * Supplies one Koin creation function per database type. Each function takes the resolving Scope
 * and the call's ParametersHolder. The first group forwards both unchanged to a provider function
 * and adds no logic of its own. The second group ignores the parameters, resolves AppDatabase from
 * the scope and returns one of its DAO getters. Every DAO in that second group therefore depends
 * on an AppDatabase definition reachable from the scope, and resolving one fails in Koin when none
 * is declared.
 */
package com.selverex.tobap.di

import com.selverex.tobap.db.AppDatabase
import com.selverex.tobap.db.dao.*
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/*
 * The create functions DbModuleLambda calls, one per type it declares. Where a *DaoProvider object
 * exists the function is that provider; the other DAOs are read from the AppDatabase singleton the
 * same way, and dbModule declares them through these functions.
 */
internal fun createAppDatabase(scope: Scope, parameters: ParametersHolder): AppDatabase = AppDatabaseProvider(scope, parameters)

/**
 * From here to the sync DAOs each creator is a plain forward, so any argument checks or scoping
 * rules live in the provider being called, not here.
 */
internal fun createFrameworkCategoryDao(scope: Scope, parameters: ParametersHolder): FrameworkCategoryDao = FrameworkCategoryDaoProvider(scope, parameters)
internal fun createParentNoteLearnerDao(scope: Scope, parameters: ParametersHolder): ParentNoteLearnerDao = ParentNoteLearnerDaoProvider(scope, parameters)
internal fun createLearnerDao(scope: Scope, parameters: ParametersHolder): LearnerDao = LearnerDaoProvider(scope, parameters)
internal fun createLearnerGroupDao(scope: Scope, parameters: ParametersHolder): LearnerGroupDao = LearnerGroupDaoProvider(scope, parameters)
internal fun createLearnerTagDao(scope: Scope, parameters: ParametersHolder): LearnerTagDao = LearnerTagDaoProvider(scope, parameters)
internal fun createLogEventDao(scope: Scope, parameters: ParametersHolder): LogEventDao = LogEventDaoProvider(scope, parameters)
internal fun createMediaDao(scope: Scope, parameters: ParametersHolder): MediaDao = MediaDaoProvider(scope, parameters)
internal fun createSchoolNoteDao(scope: Scope, parameters: ParametersHolder): SchoolNoteDao = SchoolNoteDaoProvider(scope, parameters)
internal fun createObjectiveDao(scope: Scope, parameters: ParametersHolder): ObjectiveDao = ObjectiveDaoProvider(scope, parameters)
internal fun createObjectiveFilterDao(scope: Scope, parameters: ParametersHolder): ObjectiveFilterDao = ObjectiveFilterDaoProvider(scope, parameters)
internal fun createObjectiveLevelDao(scope: Scope, parameters: ParametersHolder): ObjectiveLevelDao = ObjectiveLevelDaoProvider(scope, parameters)
internal fun createObservationDao(scope: Scope, parameters: ParametersHolder): ObservationDao = ObservationDaoProvider(scope, parameters)
internal fun createObservationNoteDao(scope: Scope, parameters: ParametersHolder): ObservationNoteDao = ObservationNoteDaoProvider(scope, parameters)
internal fun createOrganisationUserDao(scope: Scope, parameters: ParametersHolder): OrganisationUserDao = OrganisationUserDaoProvider(scope, parameters)
internal fun createObservationParentNoteDao(scope: Scope, parameters: ParametersHolder): ObservationParentNoteDao = ObservationParentNoteDaoProvider(scope, parameters)
/**
 * The return type fixes which Koin type the definition serves, so renaming a DAO interface means
 * changing it here too.
 */
internal fun createSyncErrorDao(scope: Scope, parameters: ParametersHolder): SyncErrorDao = SyncErrorDaoProvider(scope, parameters)
internal fun createSynchronizationDao(scope: Scope, parameters: ParametersHolder): SynchronizationDao = SynchronizationDaoProvider(scope, parameters)

/**
 * The parameters argument is unused in this group; it is kept only so every creator matches the
 * same signature that DbModuleLambda expects.
 */
internal fun createFrameworkDao(scope: Scope, parameters: ParametersHolder): FrameworkDao =
    scope.get<AppDatabase>().getFrameworkDao()
internal fun createSchoolClassDao(scope: Scope, parameters: ParametersHolder): SchoolClassDao =
    scope.get<AppDatabase>().getSchoolClassDao()
internal fun createSchoolClassTeacherDao(scope: Scope, parameters: ParametersHolder): SchoolClassTeacherDao =
    scope.get<AppDatabase>().getSchoolClassTeacherDao()
internal fun createObjectiveFilterLevelDao(scope: Scope, parameters: ParametersHolder): ObjectiveFilterLevelDao =
    scope.get<AppDatabase>().getObjectiveFilterLevelDao()
internal fun createObservationLearnerDao(scope: Scope, parameters: ParametersHolder): ObservationLearnerDao =
    scope.get<AppDatabase>().getObservationLearnerDao()
internal fun createObservationNextStepObjectiveDao(scope: Scope, parameters: ParametersHolder): ObservationNextStepObjectiveDao =
    scope.get<AppDatabase>().getObservationNextStepObjectiveDao()
internal fun createObservationObjectiveDao(scope: Scope, parameters: ParametersHolder): ObservationObjectiveDao =
    scope.get<AppDatabase>().getObservationObjectiveDao()
/**
 * Adding a DAO of this kind needs both a getter on AppDatabase and a creator here with the same
 * shape, or dbModule has nothing to declare it through.
 */
internal fun createAccountDao(scope: Scope, parameters: ParametersHolder): AccountDao =
    scope.get<AppDatabase>().getAccountDao()
internal fun createUpdateHistoryDao(scope: Scope, parameters: ParametersHolder): UpdateHistoryDao =
    scope.get<AppDatabase>().getUpdateHistoryDao()
internal fun createKeywordGroupDao(scope: Scope, parameters: ParametersHolder): KeywordGroupDao =
    scope.get<AppDatabase>().getKeywordGroupDao()
internal fun createKeywordKeywordGroupDao(scope: Scope, parameters: ParametersHolder): KeywordKeywordGroupDao =
    scope.get<AppDatabase>().getKeywordKeywordGroupDao()
internal fun createObjectiveKeywordGroupDao(scope: Scope, parameters: ParametersHolder): ObjectiveKeywordGroupDao =
    scope.get<AppDatabase>().getObjectiveKeywordGroupDao()
internal fun createOrganisationSettingsDao(scope: Scope, parameters: ParametersHolder): OrganisationSettingsDao =
    scope.get<AppDatabase>().getOrganisationSettingsDao()
internal fun createLocalStorageSettingDao(scope: Scope, parameters: ParametersHolder): LocalStorageSettingDao =
    scope.get<AppDatabase>().getLocalStorageSettingDao()
internal fun createAttachmentDao(scope: Scope, parameters: ParametersHolder): AttachmentDao =
    scope.get<AppDatabase>().getAttachmentDao()
internal fun createSchoolTagDao(scope: Scope, parameters: ParametersHolder): SchoolTagDao =
    scope.get<AppDatabase>().getSchoolTagDao()
internal fun createObservationTagDao(scope: Scope, parameters: ParametersHolder): ObservationTagDao =
    scope.get<AppDatabase>().getObservationTagDao()
/**
 * The last creator follows the same pattern, so the order of this list has no effect on
 * resolution.
 */
internal fun createFrameworkGuidanceDismissedDao(scope: Scope, parameters: ParametersHolder): FrameworkGuidanceDismissedDao =
    scope.get<AppDatabase>().getFrameworkGuidanceDismissedDao()
