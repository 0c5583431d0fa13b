/*
 * Keeps one Room row per parent id, holding the last update time of four synchronized data kinds,
 * each a String defaulting to empty.
 */
package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Column names repeat those of the synchronization table, so notes_last_update_time backs
 * schoolNotesLastUpdateTime here too.
 */
@Entity(tableName = "synchronization_parent")
data class SynchronizationParentEntity(
    @PrimaryKey
    @ColumnInfo(name = "parent_id")
    var parentId: Int,
    @ColumnInfo(name = "objectives_last_update_time")
    var objectivesLastUpdateTime: String = "",
    @ColumnInfo(name = "notes_last_update_time")
    var schoolNotesLastUpdateTime: String = "",
    @ColumnInfo(name = "learners_last_update_time")
    var learnersLastUpdateTime: String = "",
    @ColumnInfo(name = "deleted_observations_last_update_time")
    var deletedObservationsLastUpdateTime: String = "",
)
