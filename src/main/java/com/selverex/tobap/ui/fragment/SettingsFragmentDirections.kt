/*
 * Builds the navigation directions the settings screen uses. The app info and data storage actions
 * carry no arguments. The pin action is a private data class whose Bundle is rebuilt each time
 * arguments is read, holding the subtitle resource id and the creation flag.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selverex.tobap.R

class SettingsFragmentDirections private constructor() {
    companion object {
        fun actionSettingsSettingsFragmentToAppInfoFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsSettingsFragment_to_appInfoFragment)

        fun actionSettingsSettingsFragmentToDataStorageFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsSettingsFragment_to_dataStorageFragment)

        /**
         * creation defaults to false when callers pass only the subtitle.
         */
        fun actionSettingsFragmentToPinFragment(subTitle: Int, creation: Boolean = false): NavDirections =
            ActionSettingsFragmentToPinFragment(subTitle, creation)
    }

    private data class ActionSettingsFragmentToPinFragment(
        val subTitle: Int,
        val creation: Boolean
    ) : NavDirections {
        override val actionId get() = R.id.action_settingsFragment_to_pinFragment

        override val arguments get() = Bundle().apply {
            putBoolean("creation", creation)
            putInt("subTitle", subTitle)
        }
    }
}
