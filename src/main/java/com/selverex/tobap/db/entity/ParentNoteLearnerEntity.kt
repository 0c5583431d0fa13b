package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Links a parent note (by its key) to a learner (by the learner's server id, learner_directory.id).
 * No parent note table exists in any version and learner_directory.id is not unique, so neither
 * link is a foreign key; the links go with ParentNoteLearnerDao.deleteByParentNoteKeys. The
 * parent_id index is the one Migration2To3 creates.
 */
@Entity(
    tableName =  "parent_note_learner",
    indices = [
        Index(value = ["parent_id"]),
    ]
)
data class ParentNoteLearnerEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "learner_id") var learnerId: Int,
    @ColumnInfo(name = "parent_id") var parentId: Int,
    @ColumnInfo(name = "parent_note_key") var parentNoteKey: String,
)
