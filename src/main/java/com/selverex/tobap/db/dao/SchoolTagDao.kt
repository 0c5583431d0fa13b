/*
 * Stores tag rows for each organisation and answers tag lookups; every read uses DISTINCT, so a
 * tag stored several times appears once.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selverex.tobap.db.entity.SchoolTagEntity

@Dao
interface SchoolTagDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(schoolTags: List<SchoolTagEntity>)

    @Query("SELECT DISTINCT tag FROM school_tag WHERE source_org_id = :organizationId")
    fun getAllTagsForOrganisation(organizationId: Int): List<String>

    /**
     * Reads across all organisations.
     */
    @Query("SELECT DISTINCT tag FROM school_tag")
    fun getAllTags(): List<String>

    /**
     * An empty tags list excludes nothing, so every distinct tag of the organisation is returned.
     */
    @Query("SELECT DISTINCT tag FROM school_tag WHERE source_org_id = :organizationId AND tag NOT IN (:tags)")
    fun getAllTagsForOrganisationExceptList(tags: List<String>, organizationId: Int): List<String>

    @Query("SELECT DISTINCT tag FROM school_tag WHERE source_org_id = :organizationId AND tag NOT IN (:tags)")
    fun getAllTagsExceptList(tags: List<String>, organizationId: Int): List<String>

    /**
     * COUNT(DISTINCT tag) with tag fixed to one value can only be 0 or 1, so this works as an
     * existence check.
     */
    @Query("SELECT COUNT(DISTINCT tag) FROM school_tag WHERE source_org_id = :organizationId AND tag = :tag")
    fun getCountSameTagsForOrganisation(tag: String, organizationId: Int): Int

    @Query("DELETE FROM school_tag WHERE source_org_id = :organizationId")
    fun deleteAllByOrgId(organizationId: Int)
}
