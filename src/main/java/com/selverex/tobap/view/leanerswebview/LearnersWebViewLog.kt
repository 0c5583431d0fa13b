/*
 * Logging point that LearnersWebViewClient sends its debug messages to.
 */
package com.selverex.tobap.view.leanerswebview

object LearnersWebViewLog {
    private const val TAG = "ProfilesWebView"

    fun d(log: String) {
    }
}
