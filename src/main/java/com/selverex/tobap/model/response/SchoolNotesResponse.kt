/*
 * Maps a reply whose payload array lists school note definitions, plus a timestamp string. Each
 * definition has a key, title, integer type, position and school id, along with deleted and
 * parent-visibility flags. All fields are nullable and marked @Expose.
 */
package com.selverex.tobap.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SchoolNotesResponse {
    inner class Payload {
        @Expose
        @SerializedName("isDeleted")
        var isDeleted: Boolean? = null

        @Expose
        @SerializedName("isParentVisible")
        var isParentVisible: Boolean? = null

        @Expose
        @SerializedName("noteKey")
        var noteKey: String? = null

        @Expose
        @SerializedName("position")
        var position: Int? = null

        @Expose
        @SerializedName("schoolId")
        var schoolId: Int? = null

        @Expose
        @SerializedName("title")
        var title: String? = null

        /**
         * Stays a raw integer, because nothing here maps it to named types.
         */
        @Expose
        @SerializedName("type")
        var type: Int? = null

    }

    @Expose
    @SerializedName("payload")
    var payload: List<Payload>? = null

    @Expose
    @SerializedName("timestamp")
    var timestamp: String? = null
}
