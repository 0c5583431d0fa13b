/*
 * Turns an error map into a toast, an alert dialog or a version-deprecated dialog on the given
 * fragment. The map is keyed by "server_code" and may also hold "errorCode", "error_description"
 * and "message". handleCritical reacts only to the deprecated-version case of code "400".
 * handleError covers each listed code and falls back to a generic alert. showMessage shows the
 * server's description when it has one, otherwise the generic connection-error text.
 */
package com.selverex.tobap.ui.common

import androidx.fragment.app.Fragment
import com.selverex.tobap.R
import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.NetworkUtils

object ErrorHandler {

    /**
     * This acts only when the code is "400", the fragment implements IOnLogoutListener and
     * errorCode equals R.string.error_server_code; any other input shows nothing.
     */
    fun handleCritical(errors: Map<String, String?>, fragment: Fragment) {
        when (errors["server_code"]) {
            "400" -> {
                if (fragment is IOnLogoutListener && (errors["errorCode"] == fragment.getString(
                        R.string.error_server_code
                    ))
                ) {
                    fragment.showVersionDeprecatedDialog(
                        fragment.getString(R.string.error_message_update_version), fragment
                    )
                }
            }
        }

    }

    fun handleError(errors: Map<String, String?>, fragment: Fragment) {
        when (errors["server_code"]) {

            // Nothing to report without a server code
            null -> {}

            "200" -> showMessage(errors, fragment)

            "401" -> fragment.showToast(
                fragment.getString(R.string.error_message_server_connection_error)
            )

            "429" -> showMessage(errors, fragment)

            "400" -> {
                if (fragment is IOnLogoutListener && errors["errorCode"] == fragment.getString(
                        R.string.error_server_code
                    )
                ) {
                    fragment.showVersionDeprecatedDialog(
                        fragment.getString(R.string.error_message_update_version), fragment
                    )
                } else {
                    // A negative AuthUtils.userId shows the server's description through
                    // showMessage; any other value shows the generic connection-error toast.
                    if (AuthUtils.userId < 0) {
                        showMessage(errors, fragment)
                    } else {
                        fragment.showToast(fragment.getString(R.string.error_message_server_connection_error))
                    }
                }
            }

            "403" -> showMessage(errors, fragment)

            "404" -> showMessage(errors, fragment)

            "405" -> showMessage(errors, fragment)

            "422" -> fragment.showToast(fragment.getString(R.string.error_message_field_error))

            "ERROR_NETWORK" -> when {
                // Offline mode is checked first, so the session-expired text is shown even when a
                // network is available.
                AuthUtils.isOfflineMode -> fragment.showToast(fragment.getString(R.string.error_message_session_expired))

                else -> if (NetworkUtils.isConnected()) {
                    fragment.showToast(fragment.getString(R.string.error_message_server_connection_error))
                } else {
                    fragment.showToast(fragment.getString(R.string.error_message_no_internet))
                }
            }

            "DB" ->
                if (!errors["message"].isNullOrEmpty()) {
                    // A non-empty "message" entry is shown as it is; a null or empty one falls
                    // back to R.string.error_db, and the "FILE" branch follows the same pattern
                    // with R.string.error_io.
                    fragment.showToast(errors["message"].toString())
                } else {
                    fragment.showToast(fragment.getString(R.string.error_db))
                }

            "FILE" ->
                if (!errors["message"].isNullOrEmpty()) {
                    fragment.showToast(errors["message"].toString())
                } else {
                    fragment.showToast(fragment.getString(R.string.error_io))
                }

            "ERROR_SYNC" -> {
                // This is the same connectivity check as in "ERROR_NETWORK", but without the
                // offline-mode case.
                if (NetworkUtils.isConnected()) {
                    fragment.showToast(fragment.getString(R.string.error_message_server_connection_error))
                } else {
                    fragment.showToast(fragment.getString(R.string.error_message_no_internet))
                }
            }

            else -> {
                // Any unlisted code, for example "500", ends up here and shows an alert dialog
                // rather than a toast.
                fragment.showAlertDialog(fragment.getString(R.string.error_message_server_connection_error))
            }
        }
    }

    private fun showMessage(errors: Map<String, String?>, fragment: Fragment) {
        // For example, {"server_code":"403","error_description":"Denied"} shows "Denied"; a
        // missing or empty description shows the connection-error text instead.
        val message = errors["error_description"]
        if (!message.isNullOrEmpty()) {
            fragment.showAlertDialog(message)
        } else {
            fragment.showAlertDialog(fragment.getString(R.string.error_message_server_connection_error))
        }
    }
}
