package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * The foreign key cascades, so deleting an observation or changing its id removes or updates its
 * notes, and a note needs an existing observation id.
 */
@Entity(tableName = "observation_note", foreignKeys = [ForeignKey(
    entity = ObservationEntity::class,
    parentColumns = ["id"],
    childColumns = ["observation_id"],
    onUpdate = ForeignKey.CASCADE,
    onDelete = ForeignKey.CASCADE
)])
data class ObservationNoteEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var key: String = "",
    var value: String = "",
    var position: Int = 0,
    @ColumnInfo(name = "observation_id")
    var observationId:Long
)
