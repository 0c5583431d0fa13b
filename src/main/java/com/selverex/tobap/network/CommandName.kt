/*
 * Holds the command names that are sent to the server as plain string constants. Only the string
 * value matters, so keep prefixes such as "2bap:" exactly as they are, even where the constant's
 * name differs from its value.
 */
package com.selverex.tobap.network

object CommandName {
    const val GET_FRAMEWORKS = "get-frameworks"
    const val GET_KEYWORD_GROUPS = "get-keyword-groups"
    const val GET_FRAMEWORK_CATEGORIES = "get-framework-categories"
    const val GET_OBJECTIVES_UPDATES = "2bap:get-objectives-updates"
    const val GET_OBJECTS_CHANGES = "get-objects-changes"
    const val SYNC_DATA = "sync-data"
    const val GET_CLASSES = "get-classes"
    const val GET_LEARNERS = "get-learners"
    const val GET_OBSERVATIONS = "get-observations"
    const val GET_OBSERVATION_DETAILS = "get-observation-details"
    const val GET_SCHOOLS_NOTES = "2bap:get-schools-notes"
    const val GET_SCHOOL_NOTES = "get-school-notes"
    const val GET_SCHOOLS_TAGS = "get-lookup-observation-tags"
    const val GET_SSO_TOKEN = "get-sso-token"
    const val TO_BAP_DASHBOARD = "2bap-dashboard"
    const val GET_OBJECTIVE_LEVELS = "get-objective-levels"
    const val GET_OBSERVATION_FILE_UPLOAD_URLS = "get-observation-file-upload-urls"
    const val GET_ORGANISATION_SETTINGS = "get-organisations-settings"
    const val GET_CLIENT_ANNOUNCEMENT = "get-client-announcement"
    const val GET_ORGANISATION_USERS_LOOKUP = "get-organisation-users-lookup"
    const val GENERATE_LEARNER_OBSERVATION_REPORT = "generate-learner-observation-report"
}
