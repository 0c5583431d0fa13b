/*
 * Supplies the argument-free navigation action from the data-storage screen to the log screen.
 */
package com.selverex.tobap.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.selverex.tobap.R

class DataStorageFragmentDirections private constructor() {
  companion object {
    fun actionDataStorageFragmentToLogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dataStorageFragment_to_logFragment)
  }
}
