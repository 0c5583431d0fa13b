/*
 * Holds the links between objectives and keyword groups in objective_keyword_group, the table the
 * Keywords searches in ObjectiveDao join on. Every query is scoped by source_org_id, and
 * getAllByOrganizationId has no default, so the caller must pass the organization.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.entity.ObjectiveKeywordGroupEntity

@Dao
interface ObjectiveKeywordGroupDao {
    @Query("SELECT * FROM objective_keyword_group WHERE source_org_id=:organizationId")
    fun getAllByOrganizationId(organizationId: Int): List<ObjectiveKeywordGroupEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entities: List<ObjectiveKeywordGroupEntity>)

    @Query("DELETE FROM objective_keyword_group WHERE source_org_id=:organizationId")
    fun deleteAll(organizationId: Int = AuthUtils.orgId)

    /**
     * An empty objectiveIds deletes nothing.
     */
    @Query("DELETE FROM objective_keyword_group WHERE source_org_id=:organizationId AND objective_id IN(:objectiveIds)")
    fun deleteAllByObjectiveIds(objectiveIds: List<Int>, organizationId: Int = AuthUtils.orgId)
}
