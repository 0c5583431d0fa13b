/*
 * Maps one objective row of the objective_directory table for Room, plus two in-memory flags,
 * isSelected and isHighlighted, which are marked @Ignore and are never stored. The no-argument
 * constructor builds a placeholder whose ids are -1 rather than 0.
 */
package com.selverex.tobap.db.entity

import androidx.databinding.ObservableBoolean
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "objective_directory")
data class ObjectiveEntity(
    @PrimaryKey(autoGenerate = true)
    var idx: Int = 0,
    var id: Int = 0,
    @ColumnInfo(name = "framework_category_id")
    var frameworkCategoryId: Int = 0,
    @ColumnInfo(name = "description_info")
    var description: String = "",
    @ColumnInfo(name = "curriculum_framework_id")
    var curriculumFrameworkId: Int = 0,
    @ColumnInfo(name = "is_active")
    var isActive: Boolean = false,
    @ColumnInfo(name = "is_deleted")
    var isDeleted: Boolean = false,
    @ColumnInfo(name = "objective_level_id")
    var objectiveLevelId: Int = 0,
    @ColumnInfo(name = "categories_path")
    var categoriesPath: String = "",
    var position: Int = -1,
    @ColumnInfo(name = "source_org_id")
    var sourceOrgId: Int = 0,
    @ColumnInfo(name = "parent_id")
    var parentId: Int = 0,
    @ColumnInfo(name = "school_id")
    var schoolId: Int = 0,
    @Ignore
    var isSelected: ObservableBoolean = ObservableBoolean(false),
    @Ignore
    var isHighlighted: Boolean = false
){
    // Empty instance: ids unset (-1), idx, parentId, schoolId and selection state keep their defaults
    constructor() : this(
        id = -1,
        frameworkCategoryId = -1,
        description = "",
        curriculumFrameworkId = -1,
        isActive = false,
        isDeleted = false,
        objectiveLevelId = -1,
        categoriesPath = "",
        position = -1,
        sourceOrgId = -1
    )
}
