package com.selverex.tobap.db.entity

import java.util.Calendar
import java.util.Date

/**
 * Only type and isVideo lack defaults, so callers must always pass them; date defaults to the
 * moment the instance is built.
 */
data class MediaEntity(
        var id: Long = 0,
        var date: Date = Calendar.getInstance().time,
        var externalPath: String = "",
        var externalThumbnail: String = "",
        var initialExternalPath: String = "",
        var initialExternalThumbnail: String = "",
        var isNeedDuplicate: Boolean = true,
        var isSynchronized: Boolean = false,
        var isInitialSynchronized: Boolean = true,
        /**
         * path
         */
        var localPath: String = "",
        var localThumbnail: String = "",
        var initialLocalPath: String = "",
        var initialLocalThumbnail: String = "",
        /**
         * filenames
         */
        var targetFilename: String = "",
        var initialFilename: String = "",
        var type: String,
        var version: Int = 0,
        var isVideo: Boolean,
        var observationId: Long = 0
)
