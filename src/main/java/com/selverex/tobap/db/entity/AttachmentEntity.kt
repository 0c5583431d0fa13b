package com.selverex.tobap.db.entity

/**
 * Only id has a default (0); every other field must be supplied.
 */
data class AttachmentEntity(
    val id: Int = 0,
    var uid: String,
    var name: String,
    var url: String,
    var type: Int,
    var fileName: String,
    var parentId: Int,
    var localPath: String,
    var observationId: Long,
)
