package com.selverex.tobap.db.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room fills levelList with level rows whose filter_id matches this filter's id.
 */
data class ObjectiveFilterFull(
    @Embedded
    var objectiveFilterEntity: ObjectiveFilterEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "filter_id"  //field inside childTable
    )
    var levelList: List<ObjectiveFilterLevelEntity>
)
