/*
 * Stores the level rows of saved objective filters, keyed by filter_id, with no user or
 * organization scope: getAll returns every stored row, and deleteByObjectiveFilterId clears one
 * filter's levels.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selverex.tobap.db.entity.ObjectiveFilterLevelEntity

@Dao
interface ObjectiveFilterLevelDao {
    @Query("SELECT * FROM objective_level_filters")
    fun getAll(): List<ObjectiveFilterLevelEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(comments: List<ObjectiveFilterLevelEntity>)

    @Query("DELETE FROM objective_level_filters WHERE filter_id=:filterId")
    fun deleteByObjectiveFilterId(filterId: Long)
}
