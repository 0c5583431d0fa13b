/*
 * Request body naming a report command and its version, whose payload carries the observation IDs
 * to report on.
 */
package com.selverex.tobap.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GenerateLearnerObservationReportRequest (
    @Expose
    @SerializedName("CommandName")
    var commandName : String = "generate-learner-observation-report",
    @Expose
    @SerializedName("version")
    var version : String = "1.0.7",
    @Expose
    @SerializedName("payload")
    var payload: Payload? = null
){
    /**
     * The IDs are serialized under the key "observations"; the outer payload stays null until one
     * is assigned.
     */
    data class Payload (
        @Expose
        @SerializedName("observations")
        var observationIds : List<Int>,
    )
}
