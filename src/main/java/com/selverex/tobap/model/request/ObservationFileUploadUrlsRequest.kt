/*
 * Request body for a file-upload-URL command, whose payload is a list of per-school entries, each
 * listing the files to get URLs for.
 */
package com.selverex.tobap.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ObservationFileUploadUrlsRequest (
    @Expose
    @SerializedName("commandName")
    var commandName : String = "get-observation-file-upload-urls",
    @Expose
    @SerializedName("version")
    var version : String = "1.0.7",
    @Expose
    @SerializedName("payload")
    var payload: MutableList<Payload> = mutableListOf()
){
    /**
     * schoolId stays -1 until set, and the file list starts empty.
     */
    data class Payload (
        @Expose
        @SerializedName("files")
        var fileDescriptions: MutableList<FileDescription> = mutableListOf(),
        @Expose
        @SerializedName("schoolId")
        var schoolId: Int = -1
    )

    /**
     * By default a file does not replace an existing one and asks for no thumbnail URL, yet
     * thumbnailSize is still sent with its default of 200.
     */
    data class FileDescription (
        @Expose
        @SerializedName("filename")
        var filename: String = "",
        @Expose
        @SerializedName("replace")
        var replace: Boolean = false,
        @Expose
        @SerializedName("includeThumbnailUrl")
        var includeThumbnailUrl: Boolean = false,
        @Expose
        @SerializedName("thumbnailSize")
        var thumbnailSize: Int = 200
    )
}
