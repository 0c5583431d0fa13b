/*
 * Room row for the "sync_error" table, recording a sync failure's message, error text and type
 * against an observation id.
 */
package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index lets errors be looked up by observation_id without scanning the table.
 */
@Entity(tableName = "sync_error", indices = [Index("observation_id")])
data class SyncErrorEntity (
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = "observation_id")
    var observationId: Long,
    var message: String,
    @ColumnInfo(name = "error_message")
    var errorMessage: String = "",
    var type: String
)
