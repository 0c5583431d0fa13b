/*
 * Room entity for the account table, one row per account keyed by id, with snake_case column names
 * set through ColumnInfo. Only lastAnnouncementDate has a default, Date(0L), so every other field
 * must be supplied, and Room can persist that Date field only through a type converter.
 */
package com.selverex.tobap.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * The id is a plain primary key without autoGenerate, so callers supply it and a duplicate id on
 * insert follows the DAO's conflict strategy.
 */
@Entity(tableName = "account")
data class AccountEntity(
    @PrimaryKey
    var id: Int,
    var email: String,
    @ColumnInfo(name = "has_enter_before")
    var hasEnterBefore: Boolean,
    @ColumnInfo(name = "is_available")
    var isAvailable: Boolean,
    var name: String,
    @ColumnInfo(name = "org_id")
    var orgId: Int,
    @ColumnInfo(name = "pin_code")
    var pinCode: String,
    @ColumnInfo(name = "portrait_url")
    var portraitUrl: String,
    @ColumnInfo(name = "local_path")
    var localPath: String,
    var role: String,
    @ColumnInfo(name = "refresh_token")
    var refreshToken: String,
    @ColumnInfo(name = "last_announcement_date")
    var lastAnnouncementDate: Date = Date(0L),
    @ColumnInfo(name = "suggestion_option")
    var suggestionOption: String
)
