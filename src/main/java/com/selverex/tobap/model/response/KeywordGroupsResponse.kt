package com.selverex.tobap.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * get-keyword-groups: "payload" is a plain JSON array of groups, each listing its keywords: the
 * words that, found in an observation note, suggest the objectives linked to the group.
 */
class KeywordGroupsResponse {
    inner class KeywordGroup {
        @Expose
        @SerializedName("id")
        var id: Int? = null

        @Expose
        @SerializedName("name")
        var name: String? = null

        @Expose
        @SerializedName("keywords")
        var keywords: List<String>? = null
    }

    @Expose
    @SerializedName("payload")
    var payload: List<KeywordGroup>? = null

    @Expose
    @SerializedName("timestamp")
    var timestamp: String? = null
}
