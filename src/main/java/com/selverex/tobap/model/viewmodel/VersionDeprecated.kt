/*
 * Switches the app to offline mode first, then calls CommonUtils.openPlayMarket with the given
 * activity.
 */
package com.selverex.tobap.model.viewmodel

import android.app.Activity

import com.selverex.tobap.common.utility.AuthUtils
import com.selverex.tobap.common.utility.CommonUtils

class VersionDeprecated(private val activity: Activity) {
    suspend operator fun invoke() {
        AuthUtils.setOfflineMode()
        CommonUtils.openPlayMarket(activity)
    }
}
