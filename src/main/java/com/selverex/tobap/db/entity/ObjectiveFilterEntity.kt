package com.selverex.tobap.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id has no default; pass 0 so Room generates it on insert.
 */
@Entity
data class ObjectiveFilterEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long,
    var categoryId: Int,
    var frameworkId: Int,
    var userId: Int
)
