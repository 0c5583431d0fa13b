package com.selverex.tobap.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * idx is the Room row key, assigned on insert when 0; id is a plain column, not unique here.
 */
@Entity(tableName = "framework_category_tbl")
data class FrameworkCategoryEntity(
    @PrimaryKey(autoGenerate = true)
    var idx: Int = 0,
    var id: Int = 0,
    var rootId: Int = 0,
    var path: String = "",
    var parent: Int?= null,
    var curriculumFrameworkId: Int = -1,
    var name: String = "",
    var nodeType: String = "",
    var position: Int = -1,
    var level: Int = 0,
    var isDeleted: Boolean = false,
    var sourceOrgId: Int
)
