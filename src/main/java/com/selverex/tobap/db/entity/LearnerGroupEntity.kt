package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room generates id on insert when 0; each row links one learner_id to one group_id.
 */
@Entity(tableName = "learner_group")
data class LearnerGroupEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int = 0,
    @ColumnInfo(name = "learner_id")
    var learnerId : Int,
    @ColumnInfo(name = "group_id")
    var groupId : Int,
    @ColumnInfo(name = "source_org_id")
    var sourceOrgId: Int,
    @ColumnInfo(name = "parent_id")
    var parentId : Int,
)
