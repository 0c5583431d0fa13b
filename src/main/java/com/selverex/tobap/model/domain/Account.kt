/*
 * Mutable value holding an account's profile, token and preferences; the defaults let Account() be
 * built empty, with -1 ids, role TEACHER and lastAnnouncementDate at epoch zero.
 */
package com.selverex.tobap.model.domain

import java.util.Date

data class Account(
    var id: Int = -1,
    var email: String = "",
    var hasEnterBefore: Boolean = false,
    var isAvailable: Boolean = false,
    var name: String = "",
    var orgId: Int = -1,
    var pinCode: String = "",
    var portraitUrl: String = "",
    var localPath: String = "",
    var role: String = "TEACHER",
    var refreshToken: String = "",
    var lastAnnouncementDate: Date = Date(0),
    var suggestionOption: String = SuggestionOptions.ALWAYS_SUGGEST.type
)
