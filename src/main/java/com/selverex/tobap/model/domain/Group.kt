/*
 * Value for a group under a parent id; isDeleted defaults to false.
 */
package com.selverex.tobap.model.domain

data class Group(
    var id: Int,
    var name: String,
    var parentId: Int,

    var isDeleted: Boolean = false
)
