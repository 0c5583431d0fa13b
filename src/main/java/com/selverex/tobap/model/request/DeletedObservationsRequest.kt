/*
 * Gson request body asking for object changes since a given point, by default deletions of
 * observations.
 */
package com.selverex.tobap.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * These JSON keys are lowercase "version" and "payload", unlike the capitalised keys of the other
 * request bodies.
 */
data class DeletedObservationsRequest(
    @Expose @SerializedName("CommandName")
        var commandName: String = "get-objects-changes",
    @Expose @SerializedName("version")
        var version: String = "1.0.7",
    @Expose @SerializedName("payload")
        var payload: Payload? = null
){

    /**
     * Carries a from value sent as a plain string, together with the list of change kinds to
     * report.
     */
    data class Payload (
        @Expose @SerializedName("from")
            var from: String = "",
        @Expose @SerializedName("requiredObjectChanges")
            var requiredObjectChanges: List<RequiredObjectChanges>
    )

    /**
     * The serialized names decide the JSON keys, so commandName is written as changeType and
     * version as objectType.
     */
    data class RequiredObjectChanges (
        @Expose @SerializedName("changeType")
            var commandName: String = "Delete",
        @Expose @SerializedName("objectType")
            var version: String = "Observation"
    )

}
