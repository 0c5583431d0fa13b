package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Table as Migration2To3 creates it. No organisation table exists in any version, so classes are
 * not tied to one; SchoolClassDao.deleteAll removes an organisation's classes.
 */
@Entity(tableName = "school_class_directory")
/**
 * idx is the local row key, assigned by Room when left 0. The -1 default for parentGroupId is not
 * checked against any table.
 */
data class SchoolClassEntity(
    @PrimaryKey(autoGenerate = true)
    var idx: Int = 0,
    @ColumnInfo(name = "id")
    var id: Int = 0,
    @ColumnInfo(name = "u_id")
    var uId: String = "",
    @ColumnInfo(name = "name")
    var name: String = "",
    @ColumnInfo(name = "description")
    var description: String = "",
    @ColumnInfo(name = "is_deleted")
    var isDeleted: Boolean = false,
    @ColumnInfo(name = "parent_group_id")
    var parentGroupId: Int = -1,
    @ColumnInfo(name = "source_org_id")
    var sourceOrgId: Int
)
