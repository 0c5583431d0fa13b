/*
 * Bulk writes and reads keyword_keyword_group rows per organisation. deleteAll defaults to
 * AuthUtils.orgId, read at each call, while getAllByOrganizationId needs the id passed in.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.entity.KeywordKeywordGroupEntity

@Dao
interface KeywordKeywordGroupDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entities: List<KeywordKeywordGroupEntity>)

    /**
     * Removes every row of the organisation at once; there is no deleted flag here.
     */
    @Query("DELETE FROM keyword_keyword_group WHERE source_org_id = :organizationId")
    fun deleteAll(organizationId: Int = AuthUtils.orgId)

    @Query("SELECT * FROM keyword_keyword_group WHERE source_org_id = :organizationId")
    fun getAllByOrganizationId(organizationId: Int): List<KeywordKeywordGroupEntity>
}
