package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A link row goes when its parent note (matched by key) or its learner (matched by the learner's
 * idx column) is deleted.
 */
@Entity(
    tableName =  "notes_links",
    foreignKeys = [
        ForeignKey(entity = ParentNoteEntity::class, parentColumns = ["key"], childColumns = ["parent_note"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = LearnerEntity::class, parentColumns = ["idx"], childColumns = ["learner"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [
        Index(value = ["parent_note"]),
        Index(value = ["learner"]),
    ]
)
data class ParentNoteLearnerEntity(
    @PrimaryKey val id: Int = 0,
    @ColumnInfo(name = "learner") var learnerId: Int,
    @ColumnInfo(name = "parent_id") var parentId: Int,
    @ColumnInfo(name = "parent_note") var parentNoteKey: String,
)
