package com.selverex.tobap.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.selverex.tobap.db.entity.ParentNoteLearnerEntity

@Dao
interface ParentNoteLearnerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entities: List<ParentNoteLearnerEntity>)

    /**
     * An empty parentIds list matches no rows.
     */
    @Query("SELECT * FROM parent_note_learner WHERE parent_id IN (:parentIds)")
    fun getAllByParentIds(parentIds: List<Int>): List<ParentNoteLearnerEntity>

    /**
     * Removes links by parent_note_key, the value the parent paged query compares with the
     * observation's parent note keys.
     */
    @Query("DELETE FROM parent_note_learner WHERE parent_note_key IN (:parentNoteKeys)")
    fun deleteByParentNoteKeys(parentNoteKeys: List<String>)
}
