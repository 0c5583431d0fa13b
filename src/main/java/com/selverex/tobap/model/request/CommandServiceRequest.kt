package com.selverex.tobap.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Uses the same capitalised JSON keys as CommandExecRequest, but with a typed payload and
 * properties assigned after construction.
 */
class CommandServiceRequest() {

    @Expose @SerializedName("Payload")
    var payload: Payload? = null

    @Expose @SerializedName("CommandName")
    var commandName: String = ""

    @Expose @SerializedName("Version")
    var version: String = "1.0.7"

}
