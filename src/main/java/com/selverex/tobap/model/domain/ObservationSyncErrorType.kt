/*
 * Sync error categories, each paired with a camel-case string code.
 */
package com.selverex.tobap.model.domain

enum class ObservationSyncErrorType(val type: String) {
    FILE_UPLOAD_ERROR("fileUploadError"),
    VERSION_INCOMPATIBLE("versionIncompatible"),
    VALIDATION("validation"),
    OBSERVATION_DELETED("observationDeleted")
}
