/*
 * Maps organisation settings, where payload is an array of entries for each organisation. Each
 * entry holds visibility flags, a review-process flag and the organisation id, with non-null
 * defaults of false and 0.
 */
package com.selverex.tobap.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrganisationSettingsResponse {

    inner class Payload {
        @Expose
        @SerializedName("isObjectiveVisibleToParent")
        var isObjectiveVisibleToParent = false

        @Expose
        @SerializedName("nextStepObjectivesVisible")
        var nextStepObjectivesVisible = false

        @Expose
        @SerializedName("organisationId")
        var organisationId = 0

        @Expose
        @SerializedName("parentShareReviewProcessEnabled")
        var parentShareReviewProcessEnabled = false

    }

    @Expose
    @SerializedName("payload")
    var payload: Array<Payload?> = arrayOfNulls(0)

    @Expose
    @SerializedName("timestamp")
    var timestamp: String? = null
}
