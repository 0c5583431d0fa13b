/*
 * Bulk writes and reads keyword_group rows per organisation. deleteAll defaults to
 * AuthUtils.orgId, read at each call, while getAllByOrganizationId needs the id passed in.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.entity.KeywordGroupEntity

@Dao
interface KeywordGroupDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entities: List<KeywordGroupEntity>)

    /**
     * Deletes every row of the organisation; this table has no deleted flag.
     */
    @Query("DELETE FROM keyword_group WHERE source_org_id = :organizationId")
    fun deleteAll(organizationId: Int = AuthUtils.orgId)

    @Query("SELECT * FROM keyword_group WHERE source_org_id = :organizationId")
    fun getAllByOrganizationId(organizationId: Int): List<KeywordGroupEntity>
}
