/*
 * Stores one level id per row for an objective filter, so one filter can own many level rows.
 */
package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Deleting a filter also deletes its level rows through the cascade. A filter_id with no matching
 * filter fails the foreign-key check.
 */
@Entity(tableName = "objective_level_filters", foreignKeys = [ForeignKey(
    entity = ObjectiveFilterEntity::class,
    parentColumns = ["id"],
    childColumns = ["filter_id"],
    onDelete = ForeignKey.CASCADE
)])
data class ObjectiveFilterLevelEntity (
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "filter_id")
    var objectiveFilterId: Long,
    @ColumnInfo(name = "level_id")
    var levelId: Int
)
