package com.selverex.tobap.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * GET api/account: the signed-in user, not wrapped in a payload. A role code of "PARENT" makes the
 * account a parent's; any other code a teacher's.
 */
class AccountResponse {
    inner class Role {
        @Expose
        @SerializedName("code")
        var code: String? = null
    }

    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("email")
    var email: String? = null

    @Expose
    @SerializedName("displayName")
    var displayName: String? = null

    @Expose
    @SerializedName("organisationId")
    var organisationId: Int? = null

    @Expose
    @SerializedName("portraitUrl")
    var portraitUrl: String? = null

    @Expose
    @SerializedName("roles")
    var roles: List<Role>? = null
}
