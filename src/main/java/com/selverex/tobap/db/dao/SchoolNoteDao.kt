/*
 * Queries and writes note rows, filtered either by organisation or by parent id. The organisation
 * queries match one exact type, while the parent queries use type IN (0, :type), so type 0 notes
 * are always included; the parent queries also do not filter by organisation. Deletion here is
 * physical, by parent, by organisation or by a list of keys.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.entity.SchoolNoteEntity

@Dao
interface SchoolNoteDao {

    /**
     * Notes of one organisation and type.
     */
    @Query("SELECT * FROM note WHERE source_org_id = :orgId AND is_deleted = 0 AND type = :type")
    fun getAllByType(type: Int, orgId: Int = AuthUtils.orgId): List<SchoolNoteEntity>

    /**
     * ignoreDeleted is compared directly to is_deleted: false returns only live notes, and true
     * returns only flagged ones.
     */
    @Query("SELECT * FROM note WHERE source_org_id = :orgId AND is_deleted = :ignoreDeleted AND type = :type AND school_id = :schoolId")
    fun getAllByTypeAndSchoolId(
        type: Int,
        schoolId: Int,
        orgId: Int = AuthUtils.orgId,
        ignoreDeleted: Boolean = false
    ): List<SchoolNoteEntity>

    /**
     * For example, type = 3 returns notes of types 0 and 3.
     */
    @Query("SELECT * FROM note WHERE type IN (0, :type) AND parent_id = :parentId AND is_deleted = 0")
    fun getAllByTypeForParent(type: Int, parentId: Int = AuthUtils.userId): List<SchoolNoteEntity>

    @Query("SELECT * FROM note WHERE is_deleted = :ignoreDeleted AND type IN (0, :type) AND school_id = :schoolId AND parent_id = :parentId")
    fun getAllByTypeAndSchoolIdForParent(
        type: Int,
        schoolId: Int,
        parentId: Int = AuthUtils.userId,
        ignoreDeleted: Boolean = false
    ): List<SchoolNoteEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(schoolNotes: List<SchoolNoteEntity>)

    @Update
    fun updateAll(schoolNotes: List<SchoolNoteEntity>)


    @Query("DELETE FROM note WHERE parent_id = :parentId")
    fun deleteAllByParentId(parentId: Int)

    @Query("DELETE FROM note WHERE source_org_id = :organizationId")
    fun deleteAllByOrgId(organizationId: Int)

    /**
     * key is quoted because it is an SQL keyword; an empty keys list deletes nothing.
     */
    @Query("DELETE FROM note WHERE `key` IN (:keys) AND parent_id = :parentId AND source_org_id = :organizationId")
    fun deleteByKeys(keys: List<String>, parentId: Int, organizationId: Int)

}
