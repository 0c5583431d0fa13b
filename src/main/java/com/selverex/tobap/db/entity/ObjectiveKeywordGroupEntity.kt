package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Table as Migration2To3 creates it: an autoincrement id, so the same objective and keyword group
 * pair may be stored more than once.
 */
@Entity(tableName = "objective_keyword_group")
data class ObjectiveKeywordGroupEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = "objective_id")
    var objectiveId: Int,
    @ColumnInfo(name = "keyword_group_id")
    var keywordGroupId: Int,
    @ColumnInfo(name = "source_org_id")
    var sourceOrgId: Int
)
