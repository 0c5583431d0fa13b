/*
 * Gson request body carrying a command name, a version string and an untyped key-value payload
 * under capitalised JSON keys.
 */
package com.selverex.tobap.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CommandExecRequest(
    @Expose @SerializedName("CommandName")
    var commandName: String = "",
    @Expose @SerializedName("Version")
    var version: String = "1.0.7",
    @Expose @SerializedName("Payload")
    var payload: Map<String, Any>? = null
)
