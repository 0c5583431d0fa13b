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
     * Scoped to one organisation; other organisations' frameworks stay.
     */
    @Query("delete from FrameworkEntity where organizationId = :organizationId")
    fun deleteAll(organizationId: Int = AuthUtils.orgId)

    /**
     * Clears the deleted mark on every framework of the organisation.
     */
    @Query("update FrameworkEntity set isDeleted = null where organizationId = :organizationId")
    fun clearDeleted(organizationId: Int = AuthUtils.orgId)

    @Query("select * from FrameworkEntity where organizationId = :organizationId")
    fun getAllByOrganizationId(organizationId: Int = AuthUtils.orgId): List<FrameworkEntity>

    /**
     * Matches only rows whose isDeleted is set.
     */
    @Query("select * from FrameworkEntity where isDeleted is not null and id = :id and organizationId = :organizationId")
    fun fetchIncludeDeleted(id: Int, organizationId: Int = AuthUtils.orgId): FrameworkEntity

    @Update
    fun updateAll(frameworks: List<FrameworkEntity>)
}
