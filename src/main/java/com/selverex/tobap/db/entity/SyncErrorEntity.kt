package com.selverex.tobap.db.entity

/**
 * Only id and errorMessage have defaults; observationId, message and type must be given.
 */
data class SyncErrorEntity (
    val id: Int = 0,
    var observationId: Long,
    var message: String,
    var errorMessage: String = "",
    var type: String
)
