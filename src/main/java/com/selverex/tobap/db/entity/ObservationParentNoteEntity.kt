/*
 * Stores one parent note of an observation as a Room row. ObservationOverall collects these rows
 * into parentNotes by matching observation_id to the observation's id.
 */
package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign the key on insert.
 */
@Entity(tableName = "observation_parent_note")
data class ObservationParentNoteEntity(

    @PrimaryKey(autoGenerate = true)
    val id:Int = 0,

    @ColumnInfo(name = "observation_id")
    var observationId: Long,

    @ColumnInfo(name = "key")
    var key: String = "",

    @ColumnInfo(name = "parent_id")
    var parentId: Int = 0,

    @ColumnInfo(name = "parent_name")
    var parentName: String = "",

    @ColumnInfo(name = "value")
    var value: String = "",

    @ColumnInfo(name = "position")
    var position: Int = 0

)
