package com.selverex.tobap.db.entity

/**
 * Tracks only four of the same data sets, per parentId rather than per sourceOrgId.
 */
data class SynchronizationParentEntity(
    var parentId: Int,
    var objectivesLastUpdateTime: String = "",
    var schoolNotesLastUpdateTime: String = "",
    var learnersLastUpdateTime: String = "",
    var deletedObservationsLastUpdateTime: String = "",
)
