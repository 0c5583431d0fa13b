package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Scheme id and position default to -1; sourceOrgId has no default, so every construction must
 * pass it.
 */
@Entity(tableName = "objective_level_directory")
data class ObjectiveLevelEntity(
    @PrimaryKey(autoGenerate = true)
    var idx: Int = 0,
    var id: Int = 0,
    @ColumnInfo(name = "objective_level_scheme_id")
    var objectiveLevelSchemeId: Int = -1,
    var name: String = "",
    var position: Int = -1,
    @ColumnInfo(name = "is_deleted")
    var isDeleted: Boolean = false,
    @ColumnInfo(name = "source_org_id")
    var sourceOrgId: Int
)
