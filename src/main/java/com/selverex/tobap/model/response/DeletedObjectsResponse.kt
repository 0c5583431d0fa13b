/*
 * Models a reply listing deleted objects, with each entry holding a change type, an object type
 * and the affected integer ids.
 */
package com.selverex.tobap.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeletedObjectsResponse(
        @Expose
        @SerializedName("payload")
        var payload: List<Payload>? = null,
        @Expose
        @SerializedName("timestamp")
        var timestamp: String? = null
) {

    inner class Payload {
        /**
         * The Kotlin names differ from the JSON keys: commandName reads changeType and version
         * reads objectType. Both default to empty values when the keys are absent.
         */
        @Expose
        @SerializedName("changeType")
        var commandName: String = ""
        @Expose
        @SerializedName("ids")
        var ids: List<Int> = listOf()
        @Expose
        @SerializedName("objectType")
        var version: String = ""
    }
}
