package com.selverex.tobap.db.entity

import java.util.Date

/**
 * Equality and hashCode cover every property, including the mutable ones, so changing a field
 * after adding the entity to a HashSet or HashMap key breaks lookup.
 */
data class ObservationEntity(
    val id: Long = 0,
    var synchId: String,
    var createdById: Int,
    var createdDate: Date?,
    var creatorDevice: String,
    var creatorDeviceId: String,
    var creatorName: String,
    var experienceDate: Date?,
    var isDraft: Boolean,
    var isParentShare: Boolean,
    var isParentShareReleased: Boolean,
    var lastUpdateUserName: String,
    var parentId: Int,
    var parentSubmissionStatus: Int?,
    var schoolId: Int,
    var serverId: Int,
    var sourceOrgId: Int,
    var status: Int,
    var updatedById: Int,
    var updatedDate: Date?,
    var version: Int,
    var isSynchronized: Boolean,
    var isDeleted: Boolean,
    var observedById: Int,
    var observedByName : String,
    var forceUpdate : Boolean,
    var isSynchronizationAllowed : Boolean
)
