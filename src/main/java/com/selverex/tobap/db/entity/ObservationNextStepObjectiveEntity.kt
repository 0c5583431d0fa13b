package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * There is no foreign key, so these rows remain when their observation is deleted.
 */
@Entity(tableName = "observation_next_step_objective")
data class ObservationNextStepObjectiveEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = "observation_id")
    var observationId: Long,
    @ColumnInfo(name = "objective_id")
    var objectiveId: Int
)
