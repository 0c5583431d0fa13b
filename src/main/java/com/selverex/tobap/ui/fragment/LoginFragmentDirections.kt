/*
 * Offers the two argument-free navigation actions that leave the login screen, one popping up to
 * the start screen and one opening the log screen.
 */
package com.selverex.tobap.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selverex.tobap.R

class LoginFragmentDirections private constructor() {
  companion object {
    fun actionLoginFragmentPopUpToStartFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_pop_up_to_startFragment)

    fun actionLoginFragmentToLogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_logFragment)
  }
}
