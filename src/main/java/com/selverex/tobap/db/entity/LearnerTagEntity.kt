/*
 * Room table row attaching one free-text tag to one learner, with source organisation and parent
 * ids.
 */
package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.selverex.tobap.common.utility.AuthUtils

/**
 * sourceOrgId defaults to whatever AuthUtils.orgId holds when the object is built, so a caller who
 * omits it gets that value; Room generates id on insert when it is 0.
 */
@Entity(tableName = "learner_tag")
data class LearnerTagEntity (
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int = 0,
    @ColumnInfo(name = "learner_id")
    var learnerId : Int,
    @ColumnInfo(name = "tag")
    var tag : String,
    @ColumnInfo(name = "source_org_id")
    var sourceOrgId: Int = AuthUtils.orgId,
    @ColumnInfo(name = "parent_id")
    var parentId : Int,
)
