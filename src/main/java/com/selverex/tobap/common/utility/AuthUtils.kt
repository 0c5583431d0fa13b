/*
 * Keeps the signed-in user's identity, role, PIN state and auth tokens in shared preferences
 * through PreferenceUtils, with each value exposed as a property. Each getter reads with a
 * default, and each setter writes and commits at once. Session state is derived from these values:
 * offline mode means a stored user with no refresh token, and the role checks compare the stored
 * role string. setOfflineMode drops only the tokens, while clearAuthentication also removes the
 * identity keys and then calls PersistentUtils.clearSettings.
 */
package com.selverex.tobap.common.utility

import com.selverex.tobap.model.domain.SuggestionOptions
import java.util.Date

object AuthUtils {

    /**
     * These strings are the keys under which values persist on the device, so changing one makes
     * data already saved under the old key unreachable.
     */
    const val USER_ID = "2bap_user_id"
    const val USER_NAME = "2bap_user_name"
    const val USER_ROLE = "2bap_user_role"
    private const val USER_SUGGESTION_OPTION = "2bap_user_suggestion_mode"
    const val USER_IDENTIFIER = "2bap_user_identifier"
    const val ORG_ID = "2bap_org_id"
    const val USER_PIN = "2bap_user_pin"
    const val USER_IS_PIN_CHECKED = "2bap_user_is_pin_checked"
    const val USER_HAS_ENTER_BEFORE = "2bap_user_has_enter_before"

    const val TOKEN = "2bap_token"
    const val REFRESH_TOKEN = "2bap_pay_refresh_token"
    const val USER_IS_AVAILABLE = "2bap_user_is_available"
    const val USER_IS_SWITCHED = "2bap_user_is_switched"
    const val LAST_ANNOUNCEMENT_TIME = "2bap_last_announcement_time"
    private const val PARENT_SHARE_REVIEW_ENABLED = "2bap_parent_share_review_enabled"

    /**
     * Reads -1 when no user is stored, and isOfflineMode treats only ids above 0 as a real user.
     */
    var userId: Int
        get() = PreferenceUtils.prefs.getInt(USER_ID, -1)
        set(user) { PreferenceUtils.editor.putInt(USER_ID, user).commit() }

    var userName: String
        get() = PreferenceUtils.prefs.getString(USER_NAME, "")!!
        set(user) { PreferenceUtils.editor.putString(USER_NAME, user).commit() }

    /**
     * Defaults to "TEACHER", so isTeacher is true whenever no role is saved, including right after
     * clearAuthentication.
     */
    var userRole: String
        get() = PreferenceUtils.prefs.getString(USER_ROLE, "TEACHER")!!
        set(role) { PreferenceUtils.editor.putString(USER_ROLE, role).commit() }

    var userSuggestionOption: String
        get() = PreferenceUtils.prefs.getString(USER_SUGGESTION_OPTION, SuggestionOptions.ALWAYS_SUGGEST.type)!!
        set(mode) { PreferenceUtils.editor.putString(USER_SUGGESTION_OPTION, mode).commit() }

    var userIdentifier: String
        get() = PreferenceUtils.prefs.getString(USER_IDENTIFIER, "")!!
        set(identifier) { PreferenceUtils.editor.putString(USER_IDENTIFIER, identifier).commit() }

    var orgId: Int
        get() = PreferenceUtils.prefs.getInt(ORG_ID, -1)
        set(user) { PreferenceUtils.editor.putInt(ORG_ID, user).commit() }

    var userPin: String
        get() = PreferenceUtils.prefs.getString(USER_PIN, "")!!
        set(pinCode) { PreferenceUtils.editor.putString(USER_PIN, pinCode).commit() }

    var isPinChecked: Boolean
        get() = PreferenceUtils.prefs.getBoolean(USER_IS_PIN_CHECKED, false)
        set(available) { PreferenceUtils.editor.putBoolean(USER_IS_PIN_CHECKED, available).commit() }

    //ユーザーが以前に入ったことがあるか
    var hasEnterBefore: Boolean
        get() = PreferenceUtils.prefs.getBoolean(USER_HAS_ENTER_BEFORE, false)
        set(available) { PreferenceUtils.editor.putBoolean(USER_HAS_ENTER_BEFORE, available).commit() }

    var token: String
        get() = PreferenceUtils.prefs.getString(TOKEN, "")!!
        set(token) { PreferenceUtils.editor.putString(TOKEN, token).commit() }

    var refreshToken: String
        get() = PreferenceUtils.prefs.getString(REFRESH_TOKEN, "")!!
        set(refreshToken) { PreferenceUtils.editor.putString(REFRESH_TOKEN, refreshToken).commit() }

    var isUserAvailable: Boolean
        get() = PreferenceUtils.prefs.getBoolean(USER_IS_AVAILABLE, false)
        set(available) { PreferenceUtils.editor.putBoolean(USER_IS_AVAILABLE, available).commit() }

    var isUserSwitched: Boolean
        get() = PreferenceUtils.prefs.getBoolean(USER_IS_SWITCHED, false)
        set(available) { PreferenceUtils.editor.putBoolean(USER_IS_SWITCHED, available).commit() }

    /**
     * Reads as 0 ms, the epoch, when nothing has been stored yet.
     */
    var lastAnnouncementTime: Long
        get() = PreferenceUtils.prefs.getLong(LAST_ANNOUNCEMENT_TIME, Date(0).time)
        set(time) { PreferenceUtils.editor.putLong(LAST_ANNOUNCEMENT_TIME, time).commit() }

    /**
     * Removes only the two tokens and keeps userId, so isOfflineMode becomes true afterwards
     * whenever a positive id is stored.
     */
    fun setOfflineMode() {
        PreferenceUtils.editor.remove(TOKEN).commit()
        PreferenceUtils.editor.remove(REFRESH_TOKEN).commit()
    }

    /**
     * For example, userId 7 with refresh token "" gives true. After clearAuthentication, userId
     * reads -1, so the result is false.
     */
    val isOfflineMode get() = (refreshToken.isEmpty() && userId > 0)

    val isTeacher get() = (userRole == "TEACHER")
    val isParent get() = (userRole == "PARENT")

    /**
     * Keys for hasEnterBefore, isUserAvailable, isUserSwitched and the suggestion option are not
     * removed here, so those values survive this reset.
     */
    fun clearAuthentication() {
        PreferenceUtils.editor.remove(USER_ID).commit()
        PreferenceUtils.editor.remove(USER_NAME).commit()
        PreferenceUtils.editor.remove(USER_ROLE).commit()
        PreferenceUtils.editor.remove(USER_IDENTIFIER).commit()
        PreferenceUtils.editor.remove(ORG_ID).commit()
        PreferenceUtils.editor.remove(USER_PIN).commit()
        PreferenceUtils.editor.remove(USER_IS_PIN_CHECKED).commit()
        PreferenceUtils.editor.remove(TOKEN).commit()
        PreferenceUtils.editor.remove(REFRESH_TOKEN).commit()
        PreferenceUtils.editor.remove(LAST_ANNOUNCEMENT_TIME).commit()
        PersistentUtils.clearSettings()
    }
}
