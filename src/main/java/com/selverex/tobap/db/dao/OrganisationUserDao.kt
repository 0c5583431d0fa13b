/*
 * Caches the user directory of each organisation, with soft deletion through is_deleted and every
 * query scoped by source_org_id, which defaults to AuthUtils.orgId read at each call. Reads hide
 * deleted users except fetchIncludeDeleted. deleteAll and clearDeleted differ only in whether live
 * rows are removed too.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.entity.OrganisationUserEntity

@Dao
interface OrganisationUserDao {

    @Query(
        "SELECT * FROM organisation_user_directory WHERE is_deleted = 0 AND source_org_id = :organizationId"
    )
    fun getAll(organizationId: Int = AuthUtils.orgId): List<OrganisationUserEntity>

    @Query(
        "SELECT * FROM organisation_user_directory WHERE id = :id AND source_org_id = :organizationId LIMIT 1"
    )
    /**
     * Returns null when no row matches the id in the organisation, and LIMIT 1 keeps the result to
     * a single entity.
     */
    fun fetchIncludeDeleted(id: Int, organizationId: Int = AuthUtils.orgId): OrganisationUserEntity?

    @Query(
        "SELECT * FROM organisation_user_directory " +
            "WHERE is_deleted = 0 AND source_org_id = :organizationId AND id != :currentUserId"
    )
    /**
     * Same result as getAll minus the row whose id equals currentUserId.
     */
    fun getAllExceptCurrent(
        currentUserId: Int = AuthUtils.userId,
        organizationId: Int = AuthUtils.orgId
    ): List<OrganisationUserEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(organisationUsers: List<OrganisationUserEntity>)

    @Update
    fun updateAll(organisationUsers: List<OrganisationUserEntity>)

    @Query("DELETE FROM organisation_user_directory WHERE source_org_id = :organizationId")
    fun deleteAll(organizationId: Int = AuthUtils.orgId)

    @Query("DELETE FROM organisation_user_directory WHERE is_deleted = 1 AND source_org_id = :organizationId")
    fun clearDeleted(organizationId: Int = AuthUtils.orgId)
}
