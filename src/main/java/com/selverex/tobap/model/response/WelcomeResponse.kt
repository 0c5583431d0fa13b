/*
 * Gson fills loginScreenWelcomeMsg from JSON, leaving it null when the response omits it.
 */
package com.selverex.tobap.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WelcomeResponse(
    @SerializedName("loginScreenWelcomeMsg")
    @Expose
    var loginScreenWelcomeMsg: String? = null
)
