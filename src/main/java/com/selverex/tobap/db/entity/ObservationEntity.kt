/*
 * Defines the Room table that stores observations, one row per instance of this data class. Room
 * maps each constructor property to a column, taking the @ColumnInfo name where one is given and
 * the property name otherwise, as for status and version.
 */
package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * The id defaults to 0 so a new row can be built without one; with autoGenerate, Room treats 0 as
 * unset and assigns a fresh key on insert. The nullable Date fields need a type converter
 * registered with the database, since Room cannot store Date directly.
 */
@Entity(tableName = "observation")
data class ObservationEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "synch_id")
    var synchId: String,
    @ColumnInfo(name = "created_by_id")
    var createdById: Int,
    @ColumnInfo(name = "created_date")
    var createdDate: Date?,
    @ColumnInfo(name = "creator_device")
    var creatorDevice: String,
    @ColumnInfo(name = "creator_deviceId")
    var creatorDeviceId: String,
    @ColumnInfo(name = "creator_name")
    var creatorName: String,
    @ColumnInfo(name = "experience_date")
    var experienceDate: Date?,
    @ColumnInfo(name = "is_draft")
    var isDraft: Boolean,
    @ColumnInfo(name = "is_parent_share")
    var isParentShare: Boolean,
    @ColumnInfo(name = "is_parent_share_released")
    var isParentShareReleased: Boolean,
    @ColumnInfo(name = "last_update_user_name")
    var lastUpdateUserName: String,
    @ColumnInfo(name = "parent_id")
    var parentId: Int,
    @ColumnInfo(name = "parent_submission_status")
    var parentSubmissionStatus: Int?,
    @ColumnInfo(name = "school_id")
    var schoolId: Int,
    @ColumnInfo(name = "server_id")
    var serverId: Int,
    @ColumnInfo(name = "source_org_id")
    var sourceOrgId: Int,
    var status: Int,
    @ColumnInfo(name = "updated_by_id")
    var updatedById: Int,
    @ColumnInfo(name = "updated_date")
    var updatedDate: Date?,
    var version: Int,
    @ColumnInfo(name = "is_synchronized")
    var isSynchronized: Boolean,
    @ColumnInfo(name = "is_deleted")
    var isDeleted: Boolean,
    @ColumnInfo(name = "observed_by_id")
    var observedById: Int,
    @ColumnInfo(name = "observed_by_name")
    var observedByName : String,
    @ColumnInfo(name = "force_update")
    var forceUpdate : Boolean,
    @ColumnInfo(name = "is_synchronization_allowed")
    var isSynchronizationAllowed : Boolean
)
