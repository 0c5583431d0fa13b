/*
 * Maps a learners reply in which payload is an object that wraps the learner array under the JSON
 * key list, so callers reach the records through payload?.learners. Each learner carries display
 * and school data, year group details, group ids and tags. Every field is nullable and marked
 * @Expose, so it is still read by a Gson instance that excludes unexposed fields.
 */
package com.selverex.tobap.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LearnersResponse {
    inner class Learner {
        @Expose
        @SerializedName("displayName")
        var displayName: String? = null

        @Expose
        @SerializedName("groupIds")
        var groupIds: List<Int>? = null

        @Expose
        @SerializedName("id")
        var id: Int? = null

        @Expose
        @SerializedName("isDeleted")
        var isDeleted: Boolean? = null

        @Expose
        @SerializedName("portraitUrl")
        var portraitUrl: String? = null

        @Expose
        @SerializedName("schoolId")
        var schoolId: Int? = null

        @Expose
        @SerializedName("tags")
        var tags: List<String>? = null

        @Expose
        @SerializedName("yearGroupId")
        var yearGroupId: Int? = null

        @Expose
        @SerializedName("yearGroupName")
        var yearGroupName: String? = null
    }

    inner class Payload {
        /**
         * The JSON key is list, while learners is only the Kotlin name of the property.
         */
        @Expose
        @SerializedName("list")
        var learners: List<Learner>? = null
    }

    @Expose
    @SerializedName("payload")
    var payload: Payload? = null

    @Expose
    @SerializedName("timestamp")
    var timestamp: String? = null
}
