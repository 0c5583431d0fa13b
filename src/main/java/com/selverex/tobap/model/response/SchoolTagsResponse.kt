/*
 * Maps a reply whose payload is a plain array of tag strings, plus a timestamp.
 */
package com.selverex.tobap.model.response

import com.google.gson.annotations.SerializedName

class SchoolTagsResponse {
    @SerializedName("payload")
    var payload: List<String>? = null

    @SerializedName("timestamp")
    var timestamp: String? = null
}
