package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.entity.SchoolClassEntity

/**
 * Every query is scoped to one organization, and the default organization is read from AuthUtils
 * at call time. Rows flagged isDeleted stay in the table until clearDeleted removes them.
 */
@Dao
interface SchoolClassDao {
    @Transaction
    @Query("SELECT * FROM schoolclass WHERE organizationId = :organizationId AND isDeleted = 0")
    fun getAllByOrganizationId(organizationId: Int = AuthUtils.getOrgId()): List<SchoolClassEntity>

    /**
     * Returns only the ids of rows flagged isDeleted = 1.
     */
    @Query("SELECT id FROM schoolclass WHERE organizationId = :organizationId AND isDeleted = 1")
    fun getAllDeletedClassId(organizationId: Int = AuthUtils.getOrgId()): List<Int>

    @Query("DELETE FROM schoolclass WHERE organizationId = :organizationId")
    fun deleteAll(organizationId: Int = AuthUtils.getOrgId())

    /**
     * Unlike the other reads, this one ignores isDeleted.
     */
    @Query("SELECT * FROM schoolclass WHERE id = :id AND organizationId = :organizationId")
    fun fetchIncludeDeleted(id: Int, organizationId: Int = AuthUtils.getOrgId()): SchoolClassEntity

    /**
     * An empty list matches nothing.
     */
    @Transaction
    @Query("SELECT * FROM schoolclass WHERE organizationId = :organizationId AND id IN (:classes) AND isDeleted = 0")
    fun getTeacherGroups(classes: List<Int>, organizationId: Int = AuthUtils.getOrgId()): List<SchoolClassEntity>

    @Query("DELETE FROM schoolclass WHERE organizationId = :organizationId AND isDeleted = 1")
    fun clearDeleted(organizationId: Int = AuthUtils.getOrgId())

    /**
     * REPLACE overwrites any stored row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(schoolClasses: List<SchoolClassEntity>)

    @Update
    fun updateAll(schoolClasses: List<SchoolClassEntity>)

}
