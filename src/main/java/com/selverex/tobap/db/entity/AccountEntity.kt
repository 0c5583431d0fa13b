package com.selverex.tobap.db.entity

import java.util.Date

/**
 * lastAnnouncementDate defaults to the epoch; omitting it requires naming suggestionOption, which
 * has no default.
 */
data class AccountEntity(
    var id: Int,
    var email: String,
    var hasEnterBefore: Boolean,
    var isAvailable: Boolean,
    var name: String,
    var orgId: Int,
    var pinCode: String,
    var portraitUrl: String,
    var localPath: String,
    var role: String,
    var refreshToken: String,
    var lastAnnouncementDate: Date = Date(0L),
    var suggestionOption: String
)
