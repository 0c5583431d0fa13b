/*
 * Room entity for the update_history table, storing one auto-numbered row per recorded app version
 * and date, with app_version indexed for lookups by version.
 */
package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

@Entity(
    tableName = "update_history",
    indices = [Index("app_version")]
)
data class UpdateHistoryEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Int = 0,

    @ColumnInfo(name = "app_version")
    var appVersion: String,

    @ColumnInfo(name = "date")
    var date: Date
)
