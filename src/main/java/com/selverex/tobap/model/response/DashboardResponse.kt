/*
 * Models a dashboard reply whose payload holds a video preset and several page or web app
 * addresses as strings. These fields carry no Expose annotation, unlike the other responses.
 */
package com.selverex.tobap.model.response

import com.google.gson.annotations.SerializedName

class DashboardResponse {

    @SerializedName("payload")
    var payload: Payload? = null

    @SerializedName("timestamp")
    var timestamp: String? = null

    inner class Payload {
        @SerializedName("videoPreset")
        var videoPreset: String? = null

        @SerializedName("clientWebAppUrl")
        var clientWebAppUrl: String? = null

        @SerializedName("learnerPage")
        var learnerPage: String? = null

        @SerializedName("profilesPage")
        var profilesPage: String? = null

        @SerializedName("reportPage")
        var reportPage: String? = null
    }

}
