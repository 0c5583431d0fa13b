package com.selverex.tobap.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * idx is the generated row key; id is a plain column, so repeated ids aren't rejected.
 */
@Entity(tableName = "framework_tbl")
data class FrameworkEntity(
    @PrimaryKey(autoGenerate = true)
    var idx: Int = 0,
    var id: Int = 0,
    var isActive: Boolean = false,
    var isDeleted: Boolean = false,
    var objectiveLevelSchemeId: Int = -1,
    var name: String = "",
    var position: Int = -1,
    var sourceOrgId: Int,
    var guidanceText: String = "",
    var guidanceUrl: String = "",
    var isGuidanceVisible:Boolean = false,
    var guidanceColor: String = "",
    var isGuidanceDismissed: Boolean = false,
    var isSelected: Boolean = false
) {
    /**
     * Supplies sourceOrgId = 0, which has no default, so the entity can be built with no
     * arguments.
     */
    constructor() : this(
        id = 0,
        isActive = false,
        isDeleted = false,
        objectiveLevelSchemeId = -1,
        name = "",
        position = -1,
        sourceOrgId = 0
    )
}
