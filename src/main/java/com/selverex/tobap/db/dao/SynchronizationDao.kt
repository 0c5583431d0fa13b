/*
 * Keeps the last update time of each data feed as a string, in one synchronization row per
 * organisation and one synchronization_parent row per parent. A row is written whole with create
 * or createForParent and read back, and then each update method rewrites a single column. The
 * update methods never insert, so a row must exist first.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.entity.SynchronizationEntity
import com.selverex.tobap.db.entity.SynchronizationParentEntity

@Dao
interface SynchronizationDao {
    /**
     * REPLACE drops an existing row with a clashing key, so calling this again resets every stored
     * time to the values in the entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun create(entity: SynchronizationEntity)

    /**
     * Same REPLACE behaviour, applied to the parent row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun createForParent(entity: SynchronizationParentEntity)

    /**
     * Returns null when the organisation has no row yet, which is also the case in which the
     * update methods below change nothing.
     */
    @Query("SELECT * FROM synchronization WHERE source_org_id = :orgId")
    fun getSynchronization(orgId: Int = AuthUtils.orgId): SynchronizationEntity?

    @Query("SELECT * FROM synchronization_parent WHERE parent_id = :parentId")
    fun getSynchronizationParent(parentId: Int = AuthUtils.userId): SynchronizationParentEntity?

    @Query("UPDATE synchronization SET notes_last_update_time = :lastUpdateTime WHERE source_org_id = :orgId")
    fun updateSchoolNotesLastUpdateTime(lastUpdateTime: String, orgId: Int): Int

    /**
     * Each update returns the count of changed rows, 0 when no row matches orgId, because UPDATE
     * never adds a row; the time is written as given, with no comparison against the stored value.
     */
    @Query("UPDATE synchronization SET frameworks_last_update_time = :lastUpdateTime WHERE source_org_id = :orgId")
    fun updateFrameworksLastUpdateTime(lastUpdateTime: String, orgId: Int): Int

    @Query("UPDATE synchronization SET categories_last_update_time = :lastUpdateTime WHERE source_org_id = :orgId")
    fun updateFrameworkCategoriesLastUpdateTime(lastUpdateTime: String, orgId: Int): Int

    @Query("UPDATE synchronization SET objectives_last_update_time = :lastUpdateTime WHERE source_org_id = :orgId")
    fun updateObjectivesLastUpdateTime(lastUpdateTime: String, orgId: Int): Int

    @Query("UPDATE synchronization SET objective_levels_last_update_time = :lastUpdateTime WHERE source_org_id = :orgId")
    fun updateObjectiveLevelsLastUpdateTime(lastUpdateTime: String, orgId: Int): Int

    @Query("UPDATE synchronization SET learners_last_update_time = :lastUpdateTime WHERE source_org_id = :orgId")
    fun updateLearnersLastUpdateTime(lastUpdateTime: String, orgId: Int): Int

    @Query("UPDATE synchronization SET deleted_observations_last_update_time = :lastUpdateTime WHERE source_org_id = :orgId")
    fun updateDeletedObservationsLastUpdateTime(lastUpdateTime: String, orgId: Int): Int

    @Query("UPDATE synchronization SET keyword_groups_last_update_time = :lastUpdateTime WHERE source_org_id = :orgId")
    fun updateKeywordGroupsLastUpdateTime(lastUpdateTime: String, orgId: Int): Int

    /**
     * Writes only classes_last_update_time; the other columns keep their values.
     */
    @Query("UPDATE synchronization SET classes_last_update_time = :lastUpdateTime WHERE source_org_id = :orgId")
    fun updateClassesLastUpdateTime(lastUpdateTime: String, orgId: Int): Int

    @Query("UPDATE synchronization SET observers_last_update_time = :lastUpdateTime WHERE source_org_id = :orgId")
    fun updateObserversLastUpdateTime(lastUpdateTime: String, orgId: Int): Int

    /**
     * The parent variants work the same way on synchronization_parent, keyed by parent_id, and
     * cover only notes, deleted observations, learners and objectives.
     */
    @Query("UPDATE synchronization_parent SET notes_last_update_time = :lastUpdateTime WHERE parent_id = :parentId")
    fun updateSchoolNotesLastUpdateTimeParent(lastUpdateTime: String, parentId: Int): Int

    @Query("UPDATE synchronization_parent SET deleted_observations_last_update_time = :lastUpdateTime WHERE parent_id = :parentId")
    fun updateDeletedObservationsLastUpdateTimeParent(lastUpdateTime: String, parentId: Int): Int

    @Query("UPDATE synchronization_parent SET learners_last_update_time = :lastUpdateTime WHERE parent_id = :parentId")
    fun updateLearnersLastUpdateTimeParent(lastUpdateTime: String, parentId: Int): Int

    @Query("UPDATE synchronization_parent SET objectives_last_update_time = :lastUpdateTime WHERE parent_id = :parentId")
    fun updateObjectivesLastUpdateTimeParent(lastUpdateTime: String, parentId: Int): Int
}
