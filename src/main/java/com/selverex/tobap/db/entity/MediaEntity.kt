/*
 * Maps one row of the Room table "media" to a mutable data class. Each item keeps current and
 * initial variants of its external path, local path, thumbnails and filename, plus sync flags, a
 * version counter and an observationId. The deletion extensions in MediaEntityKt act on the local
 * fields.
 */
package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar
import java.util.Date

/**
 * With autoGenerate, an id of 0 lets Room assign the key on insert. Empty strings mark absent
 * paths, which the deletion helpers skip. date defaults to construction time, while type and
 * isVideo have no default, so every caller must supply them.
 */
@Entity(tableName = "media")
data class MediaEntity(
        @PrimaryKey(autoGenerate = true)
        var id: Long = 0,
        var date: Date = Calendar.getInstance().time,
        @ColumnInfo(name = "external_path")
        var externalPath: String = "",
        @ColumnInfo(name = "external_thumbnail")
        var externalThumbnail: String = "",
        @ColumnInfo(name = "initial_external_path")
        var initialExternalPath: String = "",
        @ColumnInfo(name = "initial_external_thumbnail")
        var initialExternalThumbnail: String = "",
        @ColumnInfo(name = "is_need_duplicate")
        var isNeedDuplicate: Boolean = true,
        @ColumnInfo(name = "is_synchronized")
        var isSynchronized: Boolean = false,
        @ColumnInfo(name = "is_initial_synchronized")
        var isInitialSynchronized: Boolean = true,
        /**
         * path
         */
        @ColumnInfo(name = "local_path")
        var localPath: String = "",
        @ColumnInfo(name = "local_thumbnail")
        var localThumbnail: String = "",
        @ColumnInfo(name = "initial_local_path")
        var initialLocalPath: String = "",
        @ColumnInfo(name = "initial_local_thumbnail")
        var initialLocalThumbnail: String = "",
        /**
         * filenames
         */
        @ColumnInfo(name = "target_filename")
        var targetFilename: String = "",
        @ColumnInfo(name = "initial_filename")
        var initialFilename: String = "",
        var type: String,
        var version: Int = 0,
        @ColumnInfo(name = "is_video")
        var isVideo: Boolean,
        @ColumnInfo(name = "observation_id")
        var observationId: Long = 0
)
