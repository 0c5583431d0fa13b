/*
 * Stores parent notes attached to observations and reads them either for one parent or for all
 * parents of an observation. Their key column is what getObservationWithMediaPagedParent matches
 * against parent_note_learner, so deleting notes here can drop observations out of that learner
 * filter.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.selverex.tobap.db.entity.ObservationParentNoteEntity

@Dao
interface ObservationParentNoteDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(notes: List<ObservationParentNoteEntity>)

    @Query(
        "SELECT * FROM observation_parent_note WHERE observation_id = :observationId AND parent_id = :parentId"
    )
    fun getAllByObservationAndParentId(observationId: Long, parentId: Int): List<ObservationParentNoteEntity>

    @Query(
        "SELECT * FROM observation_parent_note WHERE observation_id = :observationId"
    )
    fun getAllByObservationId(observationId: Long): List<ObservationParentNoteEntity>

    @Query("DELETE FROM observation_parent_note WHERE id = :id")
    fun deleteById(id: Int)

    @Query("DELETE FROM observation_parent_note WHERE observation_id = :observationId")
    fun deleteByObservationId(observationId: Long)
}
