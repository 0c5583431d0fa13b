/*
 * Records app versions in update_history and counts the matches for one.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.selverex.tobap.db.entity.UpdateHistoryEntity

@Dao
interface UpdateHistoryDao {
    /**
     * No conflict strategy is set, so Room's default ABORT throws on a clashing key.
     */
    @Insert
    fun insert(update: UpdateHistoryEntity)

    /**
     * A count above 0 means the version is recorded.
     */
    @Query("SELECT COUNT(*) FROM update_history WHERE app_version = :version")
    fun checkIfExists(version: String = "1.0.7"): Int

    @Query("SELECT * FROM update_history")
    fun getHistory(): List<UpdateHistoryEntity>
}
