/*
 * Maps a reply whose payload object wraps an array of objective levels under the key list. Each
 * level has an id, name, position, deleted flag and the id of the scheme it belongs to, and every
 * field is nullable.
 */
package com.selverex.tobap.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjectiveLevelsResponse {
    inner class ObjectiveLevel {
        @Expose
        @SerializedName("id")
        var id: Int? = null

        @Expose
        @SerializedName("isDeleted")
        var isDeleted: Boolean? = null

        @Expose
        @SerializedName("name")
        var name: String? = null

        /**
         * Uses the same JSON key as the scheme id on framework records.
         */
        @Expose
        @SerializedName("objectiveLevelSchemeId")
        var objectiveLevelSchemeId: Int? = null

        @Expose
        @SerializedName("position")
        var position: Int? = null

    }

    inner class Payload {
        @Expose
        @SerializedName("list")
        var objectiveLevels: List<ObjectiveLevel>? = null

    }

    @Expose
    @SerializedName("payload")
    var payload: Payload? = null

    @Expose
    @SerializedName("timestamp")
    var timestamp: String? = null
}
