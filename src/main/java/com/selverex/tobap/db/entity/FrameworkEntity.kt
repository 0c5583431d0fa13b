/*
 * Defines the Room table framework_directory, with one row per framework holding its active,
 * deleted, ordering and guidance columns. isGuidanceDismissed and isSelected are marked @Ignore,
 * so they live only in memory and are never written to or read from the table.
 */
package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "framework_directory")
data class FrameworkEntity(
    @PrimaryKey(autoGenerate = true)
    var idx: Int = 0,
    var id: Int = 0,
    @ColumnInfo(name = "is_active")
    var isActive: Boolean = false,
    @ColumnInfo(name = "is_deleted")
    var isDeleted: Boolean = false,
    @ColumnInfo(name = "objective_level_scheme_id")
    var objectiveLevelSchemeId: Int = -1,
    var name: String = "",
    var position: Int = -1,
    @ColumnInfo(name = "source_org_id")
    var sourceOrgId: Int,
    @ColumnInfo(name = "guidance_text")
    var guidanceText: String = "",
    @ColumnInfo(name = "guidance_url")
    var guidanceUrl: String = "",
    @ColumnInfo(name = "is_guidance_visible")
    var isGuidanceVisible:Boolean = false,
    @ColumnInfo(name = "guidance_color")
    var guidanceColor: String = "",
    @Ignore
    var isGuidanceDismissed: Boolean = false,
    @Ignore
    var isSelected: Boolean = false
) {
    /**
     * No-argument constructor that fixes sourceOrgId at 0, because the primary constructor gives
     * it no default. The guidance fields and the two ignored flags keep their defaults of empty
     * strings and false.
     */
    constructor() : this(
        id = 0,
        isActive = false,
        isDeleted = false,
        objectiveLevelSchemeId = -1,
        name = "",
        position = -1,
        sourceOrgId = 0
    )
}
