/*
 * Maps an upload reply that lists, for each file, its source and target names, a replace flag and
 * the upload URLs. Both types are data classes in which every parameter has a default, so Kotlin
 * also emits a no-argument constructor for them.
 */
package com.selverex.tobap.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ObservationFileUploadUrlsResponse(
    @Expose
    @SerializedName("payload")
    var payload: List<Payload>? = null) {

    data class Payload(
        @Expose
        @SerializedName("sourceFilename")
        var sourceFilename: String? = null,

        @Expose
        @SerializedName("targetFilename")
        var targetFilename: String? = null,

        @Expose
        @SerializedName("replace")
        var replace: Boolean? = null,

        @Expose
        @SerializedName("uploadUrl")
        var uploadUrl: String? = null,

        @Expose
        @SerializedName("uploadThUrl")
        var uploadThUrl: String? = null
    )
}
