/*
 * Holds a token reply parsed by Gson. The lowercase keys follow OAuth 2 token response names, and
 * UserName, Language, as:client_id, .issued and .expires are extra keys kept as plain strings.
 * Every field is nullable with a null default, so absent keys stay null.
 */
package com.selverex.tobap.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AccessTokenResponse (
    @Expose
    @SerializedName("access_token")
    val accessToken: String? = null,

    @Expose
    @SerializedName("token_type")
    val tokenType: String? = null,

    @Expose
    @SerializedName("expires_in")
    val expiresIn: Int? = null,

    @Expose
    @SerializedName("refresh_token")
    val refreshToken: String? = null,

    @Expose
    @SerializedName("UserName")
    val userName: String? = null,

    @Expose
    @SerializedName("Language")
    val language: String? = null,

    @Expose
    @SerializedName("as:client_id")
    val asClientId: String? = null,

    @Expose
    @SerializedName(".issued")
    val issued: String? = null,

    @Expose
    @SerializedName(".expires")
    val expires: String? = null
)
