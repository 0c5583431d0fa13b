/*
 * Gson model of the organisation-users reply: a payload array of users, each with an id, a name
 * and a deleted flag, plus a timestamp string. All fields are nullable and stay null when their
 * keys are missing.
 */
package com.selverex.tobap.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * get-organisation-users-lookup: "payload" is a plain JSON array of users.
 */
class OrganisationUsersResponse {
    inner class OrganisationUser {
        @Expose
        @SerializedName("id")
        var id: Int? = null

        @Expose
        @SerializedName("name")
        var name: String? = null

        @Expose
        @SerializedName("isDeleted")
        var isDeleted: Boolean? = null
    }

    @Expose
    @SerializedName("payload")
    var payload: List<OrganisationUser>? = null

    @Expose
    @SerializedName("timestamp")
    var timestamp: String? = null
}
