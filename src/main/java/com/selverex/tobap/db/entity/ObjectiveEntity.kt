package com.selverex.tobap.db.entity

import androidx.databinding.ObservableBoolean

data class ObjectiveEntity(
    var idx: Int = 0,
    var id: Int = 0,
    var frameworkCategoryId: Int = 0,
    var description: String = "",
    var curriculumFrameworkId: Int = 0,
    var isActive: Boolean = false,
    var isDeleted: Boolean = false,
    var objectiveLevelId: Int = 0,
    var categoriesPath: String = "",
    var position: Int = -1,
    var sourceOrgId: Int = 0,
    var parentId: Int = 0,
    var schoolId: Int = 0,
    var isSelected: ObservableBoolean = ObservableBoolean(false),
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
