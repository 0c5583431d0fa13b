package com.selverex.tobap.db.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Deleting a filter removes its level rows too; a level insert needs an existing filter id.
 */
@Entity(foreignKeys = [ForeignKey(
    entity = ObjectiveFilterEntity::class,
    parentColumns = ["id"],
    childColumns = ["objectiveFilterId"],
    onDelete = ForeignKey.CASCADE
)])
data class ObjectiveFilterLevelEntity (
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    var objectiveFilterId: Long,
    var levelId: Int
)
