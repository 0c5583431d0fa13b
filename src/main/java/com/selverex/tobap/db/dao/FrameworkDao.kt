/*
 * Manages the framework_directory rows of each organisation in the same way as the category DAO.
 * organizationId defaults to AuthUtils.orgId, read at each call. Reads hide rows flagged
 * is_deleted, and clearDeleted purges them.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.entity.FrameworkEntity

@Dao
interface FrameworkDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(frameworks: List<FrameworkEntity>)

    /**
     * Deletes every row of the organisation, whatever its flags.
     */
    @Query("DELETE FROM framework_directory WHERE source_org_id = :organizationId")
    fun deleteAll(organizationId: Int = AuthUtils.orgId)

    /**
     * Removes the organisation's frameworks marked deleted.
     */
    @Query("DELETE FROM framework_directory WHERE source_org_id = :organizationId AND is_deleted = 1")
    fun clearDeleted(organizationId: Int = AuthUtils.orgId)

    /**
     * Returns only rows that are active and not deleted, ordered by position. An inactive
     * framework is still found by fetchIncludeDeleted.
     */
    @Query("SELECT * FROM framework_directory WHERE source_org_id = :organizationId AND is_active = 1 AND is_deleted = 0 ORDER BY position")
    fun getAllByOrganizationId(organizationId: Int = AuthUtils.orgId): List<FrameworkEntity>

    /**
     * Returns the framework whether or not it is marked deleted.
     */
    @Query("SELECT * FROM framework_directory WHERE id = :id AND source_org_id = :organizationId")
    fun fetchIncludeDeleted(id: Int, organizationId: Int = AuthUtils.orgId): FrameworkEntity?

    @Update
    fun updateAll(frameworks: List<FrameworkEntity>)
}
