package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * sourceOrgId has no default, so every construction must pass it. parent may be null, and
 * curriculumFrameworkId and position default to -1.
 */
@Entity(tableName = "framework_category_directory")
data class FrameworkCategoryEntity(
    @PrimaryKey(autoGenerate = true)
    var idx: Int = 0,
    var id: Int = 0,
    @ColumnInfo(name = "root_id")
    var rootId: Int = 0,
    var path: String = "",
    var parent: Int?= null,
    @ColumnInfo(name = "curriculum_framework_root_id")
    var curriculumFrameworkId: Int = -1,
    var name: String = "",
    @ColumnInfo(name = "node_type")
    var nodeType: String = "",
    var position: Int = -1,
    var level: Int = 0,
    @ColumnInfo(name = "is_deleted")
    var isDeleted: Boolean = false,
    @ColumnInfo(name = "source_org_id")
    var sourceOrgId: Int
)
