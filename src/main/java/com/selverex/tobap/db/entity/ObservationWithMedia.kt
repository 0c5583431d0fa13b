package com.selverex.tobap.db.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Media and notes both link through their observation_id to the observation's id.
 */
data class ObservationWithMedia(

    @Embedded
    var observationEntity:ObservationEntity,

    @Relation(parentColumn = "id",entityColumn = "observation_id")
    var mediaList:List<MediaEntity>,

    @Relation(parentColumn = "id",entityColumn = "observation_id")
    var notesList:List<ObservationNoteEntity>
)
