package com.selverex.tobap.db.entity

import androidx.room.Entity
import androidx.room.Index

/**
 * Composite key: each objective and keyword group pair is stored once, ignoring id.
 */
@Entity(
    indices = [Index("objectiveId"), Index("keywordGroupId")],
    primaryKeys = ["objectiveId", "keywordGroupId"]
)
data class ObjectiveKeywordGroupEntity(
    val id: Int = 0,
    var objectiveId: Int,
    var keywordGroupId: Int,
    var sourceOrgId: Int
)
