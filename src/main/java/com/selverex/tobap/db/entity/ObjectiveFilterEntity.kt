/*
 * Stores one saved objective filter per row, pairing a category and a framework with a user.
 */
package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id has no default, so callers must pass one; passing 0 makes Room generate the key on insert.
 */
@Entity(tableName = "objective_filters")
data class ObjectiveFilterEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long,
    @ColumnInfo(name = "category_id")
    var categoryId: Int,
    @ColumnInfo(name = "framework_id")
    var frameworkId: Int,
    @ColumnInfo(name = "user_id")
    var userId: Int
)
