/*
 * Callbacks that showLogoutDialog and showVersionDeprecatedDialog invoke when their dialogs close.
 */
package com.selverex.tobap.ui.common

interface IOnLogoutListener {
    fun onLogout()
    fun onVersionDeprecated()
}
