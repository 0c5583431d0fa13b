package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * No unique constraint, so repeated frameworkId/userId/sourceOrgId rows can exist.
 */
@Entity(tableName = "framework_guidance_dismissed")
data class FrameworkGuidanceDismissedEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = "framework_id")
    var frameworkId: Int,
    @ColumnInfo(name = "user_id")
    var userId: Int,
    @ColumnInfo(name = "source_org_id")
    var sourceOrgId: Int
)
