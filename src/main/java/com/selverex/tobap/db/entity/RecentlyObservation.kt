package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import androidx.room.PrimaryKey
import com.selverex.tobap.model.data.IObservation

/**
 * FTS4 index over ObservationEntity's rows, which Room keeps in step. Each column must exist under
 * the same name there.
 */
@Fts4(contentEntity = ObservationEntity::class)
@Entity(tableName = "recently_observation_view")
data class RecentlyObservation(
    @ColumnInfo(name = "rowid")
    @PrimaryKey
    override val id: Long,
    @ColumnInfo(name = "path")
    override var path: String,
    @ColumnInfo(name = "is_video")
    override var isVideo: Boolean,
    @ColumnInfo(name = "isSynchronized")
    override val isSynchronized: Boolean,
    @ColumnInfo(name = "observationId")
    override var observationId: Long,
) : IObservation
