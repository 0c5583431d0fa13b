/*
 * Gives access to the app's private shared preferences file through a Koin-injected application
 * context, fetching the preferences anew on each access.
 */
package com.selverex.tobap.common.utility

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object PreferenceUtils : KoinComponent  {

    private const val PREF_NAME = "2bap"

    private val appContext: Context by inject()

    val prefs: SharedPreferences
        get() = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    val editor: SharedPreferences.Editor
        get() = prefs.edit()
}
