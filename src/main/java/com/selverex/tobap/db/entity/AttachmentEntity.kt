package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Only id has a default (0); every other field must be supplied. Table as Migration3To4 creates it.
 */
@Entity(tableName = "attachment", indices = [Index("observation_id")])
data class AttachmentEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    var uid: String,
    var name: String,
    var url: String,
    var type: Int,
    @ColumnInfo(name = "file_name")
    var fileName: String,
    @ColumnInfo(name = "parent_id")
    var parentId: Int,
    @ColumnInfo(name = "local_path")
    var localPath: String,
    @ColumnInfo(name = "observation_id")
    var observationId: Long,
)
