/*
 * Records sync errors, lists all of them without any organisation filter, and removes the errors
 * of one observation by its Long id; REPLACE overwrites entries that have a clashing key.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selverex.tobap.db.entity.SyncErrorEntity

@Dao
interface SyncErrorDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(errors: List<SyncErrorEntity>)

    @Query("SELECT * FROM sync_error")
    fun getErrors(): List<SyncErrorEntity>

    @Query("DELETE FROM sync_error WHERE observation_id = :observationId")
    fun deleteByObservationId(observationId: Long)
}
