package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room generates idx on insert when it is 0; id is a separate, non-unique column.
 */
@Entity(tableName = "keyword_group")
data class KeywordGroupEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "idx")
    var idx: Int = 0,
    @ColumnInfo(name = "id")
    var id : Int,
    @ColumnInfo(name = "name")
    var name : String,
    @ColumnInfo(name = "source_org_id")
    var sourceOrgId: Int,

    )
