package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import com.selverex.tobap.model.data.IObservation

/**
 * One row of MediaDao.getRecentlyObservation: a media thumbnail joined with its observation's
 * synchronization flag. Not a table; the column names are the query's aliases.
 */
data class RecentlyObservation(
    @ColumnInfo(name = "id")
    override val id: Long,
    @ColumnInfo(name = "path")
    override var path: String,
    @ColumnInfo(name = "is_video")
    override var isVideo: Boolean,
    @ColumnInfo(name = "is_synchronized")
    override val isSynchronized: Boolean,
    @ColumnInfo(name = "observation_id")
    override var observationId: Long,
) : IObservation
