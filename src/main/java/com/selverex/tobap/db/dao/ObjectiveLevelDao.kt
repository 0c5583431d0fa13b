/*
 * Reads objective levels per organization in position order: getFiltered gives the live levels of
 * one scheme, while getAllByOrganizationId and fetchIncludeDeleted also return soft-deleted rows.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.entity.ObjectiveLevelEntity

@Dao
interface ObjectiveLevelDao {
    @Query("SELECT * FROM objective_level_directory WHERE objective_level_scheme_id=:objectiveLevelSchemeId AND NOT is_deleted AND source_org_id=:organizationId ORDER BY position ASC")
    fun getFiltered(objectiveLevelSchemeId: Int, organizationId: Int = AuthUtils.orgId): List<ObjectiveLevelEntity>

    @Query("SELECT * FROM objective_level_directory WHERE source_org_id=:organizationId ORDER BY position ASC")
    fun getAllByOrganizationId(organizationId: Int = AuthUtils.orgId): List<ObjectiveLevelEntity>

    @Query("SELECT * FROM objective_level_directory WHERE id=:id AND source_org_id=:organizationId")
    fun fetchIncludeDeleted(id: Int, organizationId: Int = AuthUtils.orgId): ObjectiveLevelEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(objectiveLevels: List<ObjectiveLevelEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(objectiveLevels: List<ObjectiveLevelEntity>)

    /**
     * is_deleted is tested here as a bare truth value, so any nonzero value counts as deleted. A
     * NULL flag satisfies neither this test nor NOT is_deleted in getFiltered, so such rows are
     * neither shown by getFiltered nor cleared here.
     */
    @Query("DELETE FROM objective_level_directory WHERE is_deleted AND source_org_id=:organizationId")
    fun clearDeleted(organizationId: Int = AuthUtils.orgId)

    @Query("DELETE FROM objective_level_directory WHERE source_org_id=:organizationId")
    fun deleteAll(organizationId: Int = AuthUtils.orgId)
}
