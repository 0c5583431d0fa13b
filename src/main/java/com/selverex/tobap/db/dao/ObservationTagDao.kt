/*
 * Keeps free-text tags for each observation, which the observation tag filter in ObservationDao
 * matches, and returns them either as sorted strings or as full entities.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.selverex.tobap.db.entity.ObservationTagEntity

@Dao
interface ObservationTagDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: ObservationTagEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<ObservationTagEntity>)

    /**
     * ORDER BY uses SQLite's default BINARY collation, so uppercase tags sort before lowercase
     * ones.
     */
    @Query("SELECT tag FROM observation_tag WHERE observation_id = :observationId ORDER BY observation_tag.tag")
    fun getAllTagsByObservationId(observationId: Long): List<String>

    @Query("SELECT * FROM observation_tag WHERE observation_tag.observation_id = :observationId")
    fun getAllByObservationId(observationId: Long): List<ObservationTagEntity>

    @Query("DELETE FROM observation_tag WHERE observation_id = :observationId")
    fun deleteByObservationId(observationId: Long)
}
