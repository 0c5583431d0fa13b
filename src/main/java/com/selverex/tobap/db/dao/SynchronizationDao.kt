package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.entity.SynchronizationEntity
import com.selverex.tobap.db.entity.SynchronizationParentEntity

/**
 * Holds last-update times per data kind, keyed by organization in synchronization and by parent in
 * synchronization_parent. The times are stored as the strings passed in. Each UPDATE returns the
 * count of changed rows. That count is 0 when no row exists yet, because UPDATE never inserts, so
 * create must run first.
 */
@Dao
interface SynchronizationDao {
    /**
     * REPLACE swaps in the whole row, so every stored time for that organization is overwritten,
     * not just one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun create(entity: SynchronizationEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun createForParent(entity: SynchronizationParentEntity)

    /**
     * Returns null when no row has been created for the organization.
     */
    @Query("SELECT * FROM synchronization WHERE organizationId = :orgId")
    fun getSynchronization(orgId: Int = AuthUtils.getOrgId()): SynchronizationEntity?

    @Query("SELECT * FROM synchronization_parent WHERE parentId = :parentId")
    fun getSynchronizationParent(parentId: Int = AuthUtils.getUserId()): SynchronizationParentEntity?

    @Query("UPDATE synchronization SET lastUpdateSchoolNotes = :lastUpdateTime  WHERE organizationId = :orgId")
    fun updateSchoolNotesLastUpdateTime(lastUpdateTime: String, orgId: Int): Int

    @Query("UPDATE synchronization SET lastUpdateFrameworks = :lastUpdateTime WHERE organizationId = :orgId")
    fun updateFrameworksLastUpdateTime(lastUpdateTime: String, orgId: Int): Int

    @Query("UPDATE synchronization SET lastUpdateFrameworkCategories = :lastUpdateTime WHERE organizationId = :orgId")
    fun updateFrameworkCategoriesLastUpdateTime(lastUpdateTime: String, orgId: Int): Int

    @Query("UPDATE synchronization SET lastUpdateObjectives = :lastUpdateTime WHERE organizationId = :orgId")
    fun updateObjectivesLastUpdateTime(lastUpdateTime: String, orgId: Int): Int

    @Query("UPDATE synchronization SET lastUpdateObjectiveLevels = :lastUpdateTime WHERE organizationId = :orgId")
    fun updateObjectiveLevelsLastUpdateTime(lastUpdateTime: String, orgId: Int): Int

    @Query("UPDATE synchronization SET lastUpdateLearners = :lastUpdateTime  WHERE organizationId = :orgId")
    fun updateLearnersLastUpdateTime(lastUpdateTime: String, orgId: Int): Int

    @Query("UPDATE synchronization SET lastUpdateDeletedObservations = :lastUpdateTime WHERE organizationId = :orgId")
    fun updateDeletedObservationsLastUpdateTime(lastUpdateTime: String, orgId: Int): Int

    @Query("UPDATE synchronization SET lastUpdateKeywordGroups = :lastUpdateTime WHERE organizationId = :orgId")
    fun updateKeywordGroupsLastUpdateTime(lastUpdateTime: String, orgId: Int): Int

    @Query("UPDATE synchronization SET lastUpdateClasses = :lastUpdateTime  WHERE organizationId = :orgId")
    fun updateClassesLastUpdateTime(lastUpdateTime: String, orgId: Int): Int

    @Query("UPDATE synchronization SET lastUpdateObservers = :lastUpdateTime WHERE organizationId = :orgId")
    fun updateObserversLastUpdateTime(lastUpdateTime: String, orgId: Int): Int

    /**
     * The parent variants match on parentId, not organization, and track only four kinds of data.
     */
    @Query("UPDATE synchronization_parent SET lastUpdateSchoolNotes = :lastUpdateTime  WHERE parentId = :parentId")
    fun updateSchoolNotesLastUpdateTimeParent(lastUpdateTime: String, parentId: Int): Int

    @Query("UPDATE synchronization_parent SET lastUpdateDeletedObservations = :lastUpdateTime WHERE parentId = :parentId")
    fun updateDeletedObservationsLastUpdateTimeParent(lastUpdateTime: String, parentId: Int): Int

    @Query("UPDATE synchronization_parent SET lastUpdateLearners = :lastUpdateTime  WHERE parentId = :parentId")
    fun updateLearnersLastUpdateTimeParent(lastUpdateTime: String, parentId: Int): Int

    @Query("UPDATE synchronization_parent SET lastUpdateObjectives = :lastUpdateTime WHERE parentId = :parentId")
    fun updateObjectivesLastUpdateTimeParent(lastUpdateTime: String, parentId: Int): Int
}
