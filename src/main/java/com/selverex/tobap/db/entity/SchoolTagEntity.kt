package com.selverex.tobap.db.entity

/**
 * Only id has a default; tag and sourceOrgId must always be given.
 */
data class SchoolTagEntity (
    val id: Int = 0,
    var tag: String,
    var sourceOrgId: Int
)
