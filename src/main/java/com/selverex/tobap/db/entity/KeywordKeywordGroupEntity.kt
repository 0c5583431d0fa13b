/*
 * Room table row linking a keyword, stored by name rather than id, to one keyword group, with its
 * source organisation.
 */
package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room assigns id on insert when it is 0, and val keeps it fixed afterwards.
 */
@Entity(tableName = "keyword_keyword_group")
data class KeywordKeywordGroupEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Int = 0,
    @ColumnInfo(name = "keyword_group_id")
    var keywordGroupId : Int,
    @ColumnInfo(name = "keyword_name")
    var keywordName : String,
    @ColumnInfo(name = "source_org_id")
    var sourceOrgId: Int,
)
