package com.selverex.tobap.db.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Media link through observation_id, but notes link through server_id rather than observation_id.
 */
data class ObservationWithMedia(

    @Embedded
    var observationEntity:ObservationEntity,

    @Relation(parentColumn = "observation_id",entityColumn = "media_parent_id")
    var mediaList:List<MediaEntity>,

    @Relation(parentColumn = "server_id",entityColumn = "parent_id")
    var notesList:List<ObservationNoteEntity>
)
