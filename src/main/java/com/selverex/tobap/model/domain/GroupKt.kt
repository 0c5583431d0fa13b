/*
 * Converts a school class database entity into a Group domain object, copying each field one to
 * one, with parentGroupId becoming parentId.
 */
package com.selverex.tobap.model.domain

import com.selverex.tobap.db.entity.SchoolClassEntity

fun SchoolClassEntity.getGroup(): Group {
    return Group(
        id = id,
        name = name,
        isDeleted = isDeleted,
        parentId = parentGroupId
    )
}
