package com.selverex.tobap.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * There is no foreign key, so these rows remain when their observation is deleted.
 */
@Entity(tableName = "observation_next_step_objective")
data class ObservationNextStepObjectiveEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    var observationId: Long,
    var objectiveId: Int
)
