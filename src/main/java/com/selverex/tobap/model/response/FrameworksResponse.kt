/*
 * Holds a Gson-mapped reply whose payload is a JSON array of framework records, plus a timestamp
 * string. Each record has guidance display fields, status flags, ordering, a version and an
 * objective level scheme id. Every property is nullable and none carries @Expose.
 */
package com.selverex.tobap.model.response

import com.google.gson.annotations.SerializedName

class FrameworksResponse {
    inner class Payload {
        @SerializedName("guidanceColor")
        var guidanceColor: String? = null

        @SerializedName("guidanceText")
        var guidanceText: String? = null

        @SerializedName("guidanceURL")
        var guidanceUrl: String? = null

        @SerializedName("id")
        var id: Int? = null

        @SerializedName("isActive")
        var isActive: Boolean? = null

        @SerializedName("isDeleted")
        var isDeleted: Boolean? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("objectiveLevelSchemeId")
        var objectiveLevelSchemeId: Int? = null

        @SerializedName("position")
        var position: Int? = null

        @SerializedName("version")
        var version: Int? = null

        /**
         * Unlike the other flags, this starts as false rather than null when the record is built
         * through its constructor.
         */
        @SerializedName("isGuidanceVisible")
        var isGuidanceVisible: Boolean? = false

    }

    @SerializedName("payload")
    var payload: List<Payload>? = null

    @SerializedName("timestamp")
    var timestamp: String? = null
}
