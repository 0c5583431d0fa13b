/*
 * Models a sync response as Gson-mapped classes: the top-level object holds a list of per-item
 * payloads and a timestamp, and each payload carries a status code, the item's data and a list of
 * errors. Every property is nullable and defaults to null, so a key missing from the JSON leaves
 * its property null, and readers must check for null before use.
 */
package com.selverex.tobap.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SyncDataResponse {
    /**
     * Each SerializedName fixes the JSON key, so renaming a Kotlin property does not change which
     * key is read.
     */
    @SerializedName("payload")
    @Expose
    var payload: List<Payload>? = null

    /**
     * The timestamp is kept as a raw string, and nothing here parses it as a date.
     */
    @SerializedName("timestamp")
    @Expose
    var timestamp: String? = null

    /**
     * Because every constructor parameter has a default, Kotlin also emits a no-argument
     * constructor for these data classes.
     */
    data class Payload(
        @SerializedName("status")
        @Expose
        var status: Int? = null,
        @SerializedName("data")
        @Expose
        var data: Data? = null,
        @SerializedName("errors")
        @Expose
        var errors: List<Error>? = null
    )

    /**
     * It shares field names such as version, isDeleted and id with Data, but it is a separate
     * type, and nothing here links an error to a record.
     */
    data class ErrorData(
        @SerializedName("version")
        @Expose
        var version: Int? = null,
        @SerializedName("isDeleted")
        @Expose
        var isDeleted: Boolean? = null,
        @SerializedName("updatedDate")
        @Expose
        var updatedDate: String? = null,
        @SerializedName("updatedById")
        @Expose
        var updatedById: Int? = null,
        @SerializedName("updatedByName")
        @Expose
        var updatedByName: String? = null,
        @SerializedName("id")
        @Expose
        var id: Int? = null
    )

    data class Error(
        @SerializedName("key")
        @Expose
        var key: String? = null,
        @SerializedName("errorData")
        @Expose
        var errorData: ErrorData? = null,
        @SerializedName("errorMessage")
        @Expose
        var errorMessage: String? = null
    )

    /**
     * Dates and filesInfo stay strings, and status codes stay bare integers, with no mapping or
     * validation in this class.
     */
    data class Data(
        @SerializedName("isParentShare")
        @Expose
        var isParentShare: Boolean? = null,
        @SerializedName("experienceDate")
        @Expose
        var experienceDate: String? = null,
        @SerializedName("creatorId")
        @Expose
        var creatorId: Int? = null,
        @SerializedName("created")
        @Expose
        var created: String? = null,
        @SerializedName("updated")
        @Expose
        var updated: String? = null,
        @SerializedName("filesInfo")
        @Expose
        var filesInfo: String? = null,
        @SerializedName("parentSubmissionStatus")
        @Expose
        var parentSubmissionStatus: Int? = null,
        @SerializedName("updatedById")
        @Expose
        var updatedById: Int? = null,
        @SerializedName("sourceDevice")
        @Expose
        var sourceDevice: String? = null,
        @SerializedName("status")
        @Expose
        var status: Int? = null,
        @SerializedName("deviceSyncId")
        @Expose
        var deviceSyncId: String? = null,
        @SerializedName("isDeleted")
        @Expose
        var isDeleted: Boolean? = null,
        @SerializedName("schoolId")
        @Expose
        var schoolId: Int? = null,
        @SerializedName("id")
        @Expose
        var id: Int? = null,
        @SerializedName("version")
        @Expose
        var version: Int? = null
    )
}
