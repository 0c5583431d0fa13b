package com.selverex.tobap.model.domain

/**
 * maxLines defaults to 2 and is the only mutable field.
 */
data class Log_(
    val id: Long,
    val text: String,
    val date: String,
    var maxLines: Int = 2
)
