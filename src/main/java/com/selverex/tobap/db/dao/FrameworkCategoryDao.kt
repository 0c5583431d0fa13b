/*
 * Manages framework categories per organisation. When organizationId is omitted, its
 * AuthUtils.orgId default is read at each call, so the call acts on the current organisation. Rows
 * carry an is_deleted flag: the reads hide flagged rows, fetchIncludeDeleted still finds them, and
 * clearDeleted purges them. insertAll replaces rows by key and updateAll rewrites existing ones.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.entity.FrameworkCategoryEntity

@Dao
interface FrameworkCategoryDao {
    @Suppress("unused")
    @Insert
    fun insert(frameworkCategory: FrameworkCategoryEntity)

    /**
     * REPLACE lets a repeated download overwrite rows with the same key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(frameworkCategories: List<FrameworkCategoryEntity>)

    /**
     * Deletes flagged and unflagged rows alike, but only for the given organisation.
     */
    @Query("DELETE FROM framework_category_directory WHERE source_org_id = :organizationId")
    fun deleteAll(organizationId: Int = AuthUtils.orgId)

    /**
     * Removes the organisation's categories marked deleted, all at once.
     */
    @Query("DELETE FROM framework_category_directory WHERE source_org_id = :organizationId AND is_deleted = 1")
    fun clearDeleted(organizationId: Int = AuthUtils.orgId)

    @Query("SELECT * FROM framework_category_directory WHERE source_org_id = :organizationId AND is_deleted = 0")
    fun getAllByOrganizationId(organizationId: Int = AuthUtils.orgId): List<FrameworkCategoryEntity>

    /**
     * Rows come sorted by position within one framework root; categories of other frameworks or
     * organisations are excluded.
     */
    @Query("SELECT * FROM framework_category_directory WHERE curriculum_framework_root_id = :frameworkId AND source_org_id = :organizationId AND is_deleted = 0 ORDER BY position")
    fun getAllByFrameworkIdAndOrganizationId(frameworkId: Int, organizationId: Int = AuthUtils.orgId): List<FrameworkCategoryEntity>

    /**
     * Returns the category whether or not it is marked deleted.
     */
    @Query("SELECT * FROM framework_category_directory WHERE id = :id AND source_org_id = :organizationId")
    fun fetchIncludeDeleted(id: Int, organizationId: Int = AuthUtils.orgId): FrameworkCategoryEntity?

    @Query("SELECT * FROM framework_category_directory WHERE source_org_id = :organizationId AND is_deleted = 0 AND path LIKE '%' || '/' || :parentId || '/' || '%'")
    fun getAllByParentId(parentId: Int, organizationId: Int = AuthUtils.orgId): List<FrameworkCategoryEntity>

    @Update
    fun updateAll(frameworkCategories: List<FrameworkCategoryEntity>)
}
