package com.selverex.tobap.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * No unique constraint, so repeated frameworkId/userId/sourceOrgId rows can exist.
 */
@Entity(tableName = "framework_guidance_dismissed_tbl")
data class FrameworkGuidanceDismissedEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    var frameworkId: Int,
    var userId: Int,
    var sourceOrgId: Int
)
