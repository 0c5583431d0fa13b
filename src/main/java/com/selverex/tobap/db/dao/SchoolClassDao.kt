/*
 * Reads and maintains class rows in school_class_directory for one organisation, whose id defaults
 * to AuthUtils.orgId read at each call. Rows are soft-deleted through is_deleted: the list queries
 * skip flagged rows, getAllDeletedClassId reports them, and clearDeleted removes them for good, so
 * flagged ids must be read before clearDeleted runs.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.entity.SchoolClassEntity

@Dao
interface SchoolClassDao {
    @Transaction
    @Query("SELECT * FROM school_class_directory WHERE source_org_id = :organizationId AND is_deleted = 0")
    fun getAllByOrganizationId(organizationId: Int = AuthUtils.orgId): List<SchoolClassEntity>

    /**
     * Returns only the ids of rows flagged is_deleted = 1.
     */
    @Query("SELECT id FROM school_class_directory WHERE source_org_id = :organizationId AND is_deleted = 1")
    fun getAllDeletedClassId(organizationId: Int = AuthUtils.orgId): List<Int>

    @Query("DELETE FROM school_class_directory WHERE source_org_id = :organizationId")
    fun deleteAll(organizationId: Int = AuthUtils.orgId)

    /**
     * Unlike the list queries, this applies no is_deleted filter; it returns null when the id does
     * not exist in this organisation.
     */
    @Query("SELECT * FROM school_class_directory WHERE id = :id AND source_org_id = :organizationId")
    fun fetchIncludeDeleted(id: Int, organizationId: Int = AuthUtils.orgId): SchoolClassEntity?

    @Transaction
    @Query("SELECT * FROM school_class_directory WHERE source_org_id = :organizationId AND id IN (:classes) AND is_deleted = 0")
    fun getTeacherGroups(classes: List<Int>, organizationId: Int = AuthUtils.orgId): List<SchoolClassEntity>

    @Query("DELETE FROM school_class_directory WHERE source_org_id = :organizationId AND is_deleted = 1")
    fun clearDeleted(organizationId: Int = AuthUtils.orgId)

    /**
     * REPLACE deletes any row with a clashing key and then inserts the new one, so a class
     * inserted again is overwritten whole.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(schoolClasses: List<SchoolClassEntity>)

    @Update
    fun updateAll(schoolClasses: List<SchoolClassEntity>)

}
