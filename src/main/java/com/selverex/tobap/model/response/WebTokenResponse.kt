/*
 * Gson maps a JSON reply here: payload carries external_token and timestamp is a string, each left
 * null when absent.
 */
package com.selverex.tobap.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WebTokenResponse {
    @SerializedName("payload")
    @Expose
    var payload: Payload? = null

    @SerializedName("timestamp")
    @Expose
    var timestamp: String? = null

    /**
     * Declared inner, so each Payload holds a reference to its enclosing WebTokenResponse.
     */
    inner class Payload {
        @SerializedName("external_token")
        @Expose
        var externalToken: String? = null
    }
}
