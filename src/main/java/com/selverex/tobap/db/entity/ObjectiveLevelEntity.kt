package com.selverex.tobap.db.entity

/**
 * sourceOrgId has no default, so every construction must supply it.
 */
data class ObjectiveLevelEntity(
    var idx: Int = 0,
    var id: Int = 0,
    var objectiveLevelSchemeId: Int = -1,
    var name: String = "",
    var position: Int = -1,
    var isDeleted: Boolean = false,
    var sourceOrgId: Int
)
