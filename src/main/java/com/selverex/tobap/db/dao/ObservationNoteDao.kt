/*
 * Holds the notes of an observation, which are written with REPLACE, read back by observation id,
 * updated by primary key and cleared for a whole observation.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.selverex.tobap.db.entity.ObservationNoteEntity

@Dao
interface ObservationNoteDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(notes: List<ObservationNoteEntity>)

    @Query(
        "SELECT * FROM observation_note WHERE observation_id = :observationId"
    )
    fun getAllByObservationId(observationId: Long): List<ObservationNoteEntity>

    /**
     * Entities whose primary key has no row are passed over without error.
     */
    @Update
    fun updateAll(notes: List<ObservationNoteEntity>)

    @Query("DELETE FROM observation_note WHERE observation_id = :observationId")
    fun deleteByObservationId(observationId: Long)
}
