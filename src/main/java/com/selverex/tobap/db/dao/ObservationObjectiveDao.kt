/*
 * Manages the observation_objective links between a local observation id and objective ids. These
 * rows are what SELECT_OBSERVATION_OBJECTIVE_IDS in ObservationDao matches when a framework filter
 * is set.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.selverex.tobap.db.entity.ObservationObjectiveEntity

@Dao
interface ObservationObjectiveDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: ObservationObjectiveEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(bounds: List<ObservationObjectiveEntity>)

    /**
     * Unlike insertAll, this changes only rows already present by primary key and never adds new
     * ones.
     */
    @Update
    fun updateAll(bounds: List<ObservationObjectiveEntity>)

    @Query("DELETE FROM observation_objective WHERE observation_id = :observationId AND objective_id = :objectiveId")
    fun delete(observationId: Long, objectiveId: Int)

    @Query("SELECT * FROM observation_objective WHERE observation_id = :observationId")
    fun getAllByObservationId(observationId: Long): List<ObservationObjectiveEntity>

    @Query("DELETE FROM observation_objective WHERE observation_id = :observationId")
    fun deleteByObservationId(observationId: Long)
}
