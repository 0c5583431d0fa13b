/*
 * Stores each user's saved objective filters. getAllByUserId reads them in id order as
 * ObjectiveFilterFull inside a transaction, so the main select and any further queries Room runs
 * to build that type see one consistent state.
 */
package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.db.entity.ObjectiveFilterEntity
import com.selverex.tobap.db.entity.ObjectiveFilterFull

@Dao
interface ObjectiveFilterDao {
    @Transaction
    @Query("SELECT * FROM objective_filters WHERE user_id=:userId ORDER BY id ASC")
    fun getAllByUserId(userId: Int = AuthUtils.userId): List<ObjectiveFilterFull>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(objectives: List<ObjectiveFilterEntity>)

    /**
     * Returns the SQLite rowid of the inserted row, which under REPLACE is the new row that took
     * the conflicting row's place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(objectiveFilter: ObjectiveFilterEntity): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(objectiveFilter: ObjectiveFilterEntity)

    @Query("DELETE FROM objective_filters WHERE user_id=:userId")
    fun deleteByUserId(userId: Int = AuthUtils.userId)
}
