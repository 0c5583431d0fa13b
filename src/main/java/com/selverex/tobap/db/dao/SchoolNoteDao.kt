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
     * This table spells its column organisationId.
     */
    @Query("SELECT * FROM schoolnote WHERE organisationId = :orgId AND isDeleted = 0 AND type = :type")
    fun getAllByType(type: Int, orgId: Int = AuthUtils.getOrgId()): List<SchoolNoteEntity>

    /**
     * ignoreDeleted is bound straight to isDeleted. The default false returns only live notes;
     * true returns only deleted ones.
     */
    @Query("SELECT * FROM schoolnote WHERE organisationId = :orgId AND isDeleted = :ignoreDeleted AND type = :type AND parentId = :schoolId")
    fun getAllByTypeAndSchoolId(
        type: Int,
        schoolId: Int,
        orgId: Int = AuthUtils.getOrgId(),
        ignoreDeleted: Boolean = false
    ): List<SchoolNoteEntity>

    /**
     * Type 0 is always returned alongside the requested type. Rows are matched by parentId,
     * defaulting to the current user, with no organisation filter.
     */
    @Query("SELECT * FROM schoolnote WHERE type IN (0, :type) AND parentId = :parentId AND isDeleted = 0")
    fun getAllByTypeForParent(type: Int, parentId: Int = AuthUtils.getUserId()): List<SchoolNoteEntity>

    @Query("SELECT * FROM schoolnote WHERE isDeleted = :ignoreDeleted AND type IN (0, :type) AND schoolId = :schoolId AND parentId = :parentId")
    fun getAllByTypeAndSchoolIdForParent(
        type: Int,
        schoolId: Int,
        parentId: Int = AuthUtils.getUserId(),
        ignoreDeleted: Boolean = false
    ): List<SchoolNoteEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(schoolNotes: List<SchoolNoteEntity>)

    @Update
    fun updateAll(schoolNotes: List<SchoolNoteEntity>)


    /**
     * Deletes the parent's notes whether or not they are flagged deleted.
     */
    @Query("DELETE FROM schoolnote WHERE parentId = :parentId")
    fun deleteAllByParentId(parentId: Int)

    @Query("DELETE FROM schoolnote WHERE organisationId = :organizationId")
    fun deleteAllByOrgId(organizationId: Int)

}
