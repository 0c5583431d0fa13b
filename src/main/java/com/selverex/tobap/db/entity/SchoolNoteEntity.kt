package com.selverex.tobap.db.entity

/**
 * Equality covers every property including id, so two notes differing only in id are unequal.
 */
data class SchoolNoteEntity (
    val id: Int = 0,
    var key: String,
    var isDeleted: Boolean,
    var position: Int,
    var type: Int,
    var isParentVisible: Boolean,
    var title: String,
    var sourceOrgId: Int,
    var parentId: Int,
    var schoolId: Int
)
