/*
 * Models a reply carrying one announcement message, made of a description, a numeric action type
 * and a url, wrapped in a payload with a timestamp.
 */
package com.selverex.tobap.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ClientAnnouncementResponse(
        @Expose
        @SerializedName("payload") var payload: Payload? = null,
        @Expose
        @SerializedName("timestamp") var timestamp: String? = null
) {

    inner class Payload {
        @Expose
        @SerializedName("message") var message: Message? = null
    }

    /**
     * Every field is nullable, so a message missing any of these keys still parses.
     */
    inner class Message {
        @Expose
        @SerializedName("description") var description: String? = null
        @Expose
        @SerializedName("actionType") var actionType: Int? = null
        @Expose
        @SerializedName("url") var url: String? = null
    }
}
