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
    /**
     * No conflict strategy means ABORT: a duplicate key throws.
     */
    @Suppress("unused")
    @Insert
    fun insert(frameworkCategory: FrameworkCategoryEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(frameworkCategories: List<FrameworkCategoryEntity>)

    /**
     * Kotlin evaluates the AuthUtils.orgId default on each call, so it follows the current
     * organisation.
     */
    @Query("delete from FrameworkCategoryEntity where organizationId = :organizationId")
    fun deleteAll(organizationId: Int = AuthUtils.orgId)

    /**
     * Clears the deleted mark on every category of the organisation at once.
     */
    @Query("update FrameworkCategoryEntity set isDeleted = null where organizationId = :organizationId")
    fun clearDeleted(organizationId: Int = AuthUtils.orgId)

    @Query("select * from FrameworkCategoryEntity where organizationId = :organizationId")
    fun getAllByOrganizationId(organizationId: Int = AuthUtils.orgId): List<FrameworkCategoryEntity>

    /**
     * Both the framework and the organisation must match.
     */
    @Query("select * from FrameworkCategoryEntity fc where fc.frameworks_id = :frameworkId and fc.organizationId = :organizationId")
    fun getAllByFrameworkIdAndOrganizationId(frameworkId: Int, organizationId: Int = AuthUtils.orgId): List<FrameworkCategoryEntity>

    /**
     * Matches only rows whose isDeleted is set. Live rows are not returned.
     */
    @Query("select * from FrameworkCategoryEntity where isDeleted is not null and id = :id and organizationId = :organizationId")
    fun fetchIncludeDeleted(id: Int, organizationId: Int = AuthUtils.orgId): FrameworkCategoryEntity

    @Query("select * from FrameworkCategoryEntity fc where fc.parent_id = :parentId and fc.organizationId = :organizationId")
    fun getAllByParentId(parentId: Int, organizationId: Int = AuthUtils.orgId): List<FrameworkCategoryEntity>

    @Update
    fun updateAll(frameworkCategories: List<FrameworkCategoryEntity>)
}
