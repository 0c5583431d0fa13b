package com.selverex.tobap.db.entity

/**
 * One last-update time per synced data set, held per sourceOrgId as unvalidated mutable strings.
 */
data class SynchronizationEntity(
    var sourceOrgId: Int,
    var frameworksLastUpdateTime: String = "",
    var frameworkCategoriesLastUpdateTime: String = "",
    var objectivesLastUpdateTime: String = "",
    var objectiveLevelsLastUpdateTime: String = "",
    var observersLastUpdateTime: String = "",
    var schoolNotesLastUpdateTime: String = "",
    var classesLastUpdateTime: String = "",
    var learnersLastUpdateTime: String = "",
    var deletedObservationsLastUpdateTime: String = "",
    var keywordGroupsLastUpdateTime: String = "",
)
