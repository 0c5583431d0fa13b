/*
 * Stores and reads the observation_next_step_objective rows that pair a local observation id with
 * objective ids. These rows are separate from the observation_objective links that the framework
 * filter in ObservationDao reads.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.selverex.tobap.db.entity.ObservationNextStepObjectiveEntity

@Dao
interface ObservationNextStepObjectiveDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: ObservationNextStepObjectiveEntity)

    /**
     * REPLACE overwrites any conflicting row, so inserting a pair that is already stored does not
     * fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(bounds: List<ObservationNextStepObjectiveEntity>)

    @Query("DELETE FROM observation_next_step_objective WHERE observation_id = :observationId AND objective_id = :objectiveId")
    fun delete(observationId: Long, objectiveId: Int)

    @Query("SELECT * FROM observation_next_step_objective WHERE observation_id = :observationId")
    fun getAllByObservationId(observationId: Long): List<ObservationNextStepObjectiveEntity>

    @Query("DELETE FROM observation_next_step_objective WHERE observation_id = :observationId")
    fun deleteByObservationId(observationId: Long)
}
