package com.selverex.tobap.model.response

import com.selverex.tobap.common.utility.PersistentUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only logText must be supplied. The deviceId default reads PersistentUtils.installationId
 * each time an instance is built.
 */
data class UploadLogRequest(
    @SerializedName("userID")
    @Expose
    var userID: String = "2BAP2",

    @SerializedName("action")
    @Expose
    var action: String = "sendlog",

    @SerializedName("deviceid")
    @Expose
    var deviceId: String = PersistentUtils.installationId,

    @SerializedName("logText")
    @Expose
    var logText: String
)
