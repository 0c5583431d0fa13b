/*
 * Extension functions that write values into an ObservationEntity. One stamps a locally created
 * observation with the given account as its creator, updater and observer, and marks it completed.
 * Two overloads copy a server list item or a server detail payload over the entity's fields. Both
 * server overloads end by setting isSynchronized to true and then work out the observer from
 * fields they have just written, so that fallback must stay after the creator assignments.
 */
package com.selverex.tobap.common.utility

import com.selverex.tobap.db.entity.ObservationEntity
import com.selverex.tobap.model.domain.Account
import com.selverex.tobap.model.domain.ObservationStatus
import com.selverex.tobap.model.response.ObservationDetailsResponse
import com.selverex.tobap.model.response.ObservationsResponse

/**
 * When account is null, only status changes; every id, name and school field keeps its previous
 * value.
 */
fun ObservationEntity.fillAccountData(account: Account?) {
    account?.let {
        createdById = account.id
        creatorName = account.name

        updatedById = account.id
        lastUpdateUserName = account.name

        observedById = account.id
        observedByName = account.name

        //If parent - put school id as 0
        schoolId = if (AuthUtils.isParent) 0 else account.orgId
    }
    status = ObservationStatus.COMPLETED.ordinal
}

fun ObservationEntity.updateWithServerData(serverItem: ObservationsResponse.PayloadList) {
    createdById = serverItem.creatorId
    createdDate = serverItem.created
    creatorDevice = serverItem.sourceDevice ?: ""
    serverItem.createdByName?.let { creatorName = it }
    experienceDate = serverItem.experienceDate
    isDraft = serverItem.isDraft
    isParentShare = serverItem.isParentShare
    serverItem.updatedByName?.let { lastUpdateUserName = it }
    isParentShareReleased = serverItem.isParentShareReleased
    parentSubmissionStatus = serverItem.parentSubmissionStatus
    schoolId = serverItem.schoolId
    status = serverItem.status
    updatedById = serverItem.updatedById
    updatedDate = serverItem.updated
    version = serverItem.version
    isSynchronized = true

    //Fills observedById and observedByName if it is available. Otherwise the createdByName and createdById will be set
    observedById = serverItem.observedById ?: createdById
    observedByName = serverItem.observedByName ?: creatorName
}

/**
 * Does the same copy as the list-item overload, and also sets serverId, which ties the entity to
 * its server record.
 */
fun ObservationEntity.updateWithServerData(serverItem: ObservationDetailsResponse.Payload) {
    serverId = serverItem.Id
    createdById = serverItem.creatorId
    createdDate = serverItem.created

    creatorDevice = serverItem.sourceDevice ?: ""
    serverItem.createdByName?.let { creatorName = it }
    experienceDate = serverItem.experienceDate
    isDraft = serverItem.isDraft
    isParentShare = serverItem.isParentShare
    isParentShareReleased = serverItem.isParentShareReleased
    parentSubmissionStatus = serverItem.parentSubmissionStatus
    serverItem.updatedByName?.let { lastUpdateUserName = it }
    parentSubmissionStatus = serverItem.parentSubmissionStatus
    schoolId = serverItem.schoolId
    status = serverItem.status
    updatedById = serverItem.updatedById
    updatedDate = serverItem.updated
    version = serverItem.version
    isSynchronized = true

    //Fills observedById and observedByName if it is available. Otherwise the createdByName and createdById will be set
    observedById = serverItem.observedById ?: createdById
    observedByName = serverItem.observedByName ?: creatorName
}
