/*
 * Room row for the "note" table: a school note with a title, a sort position, a type, deletion and
 * parent-visibility flags, and parent, school and source-organisation ids.
 */
package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room generate the key on insert; fields without ColumnInfo use their own names
 * as column names.
 */
@Entity(tableName = "note")
data class SchoolNoteEntity (
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    var key: String,
    @ColumnInfo(name = "is_deleted")
    var isDeleted: Boolean,
    var position: Int,
    var type: Int,
    @ColumnInfo(name = "is_parent_visible")
    var isParentVisible: Boolean,
    var title: String,
    @ColumnInfo(name = "source_org_id")
    var sourceOrgId: Int,
    @ColumnInfo(name = "parent_id")
    var parentId: Int,
    @ColumnInfo(name = "school_id")
    var schoolId: Int
)
