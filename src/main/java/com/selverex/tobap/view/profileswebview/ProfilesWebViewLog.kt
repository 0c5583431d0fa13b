/*
 * Debug log entry point for the web view code; its body is empty.
 */
package com.selverex.tobap.view.profileswebview

object ProfilesWebViewLog {
    private const val TAG = "ProfilesWebView"

    fun d(log: String) {
    }
}
