/*
 * Room row for the "school_tag" table, pairing a tag string with a source-organisation id.
 */
package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room generate the key.
 */
@Entity(tableName = "school_tag")
data class SchoolTagEntity (
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    var tag: String,
    @ColumnInfo(name = "source_org_id")
    var sourceOrgId: Int
)
