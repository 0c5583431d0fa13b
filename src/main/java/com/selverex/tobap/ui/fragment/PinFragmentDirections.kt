/*
 * Builds the navigation action from the PIN screen to the login screen, carrying a single
 * toolbarEnabled flag that defaults to false.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selverex.tobap.R

class PinFragmentDirections private constructor() {
  /**
   * Being private, this class is reached only through actionPinFragmentToLoginFragment.
   */
  private data class ActionPinFragmentToLoginFragment(
    val toolbarEnabled: Boolean = false
  ) : NavDirections {
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putBoolean("toolbarEnabled", this.toolbarEnabled)
        return result
    }

    override val actionId: Int get() = R.id.action_pinFragment_to_loginFragment
  }

  companion object {
    fun actionPinFragmentToLoginFragment(toolbarEnabled: Boolean = false): NavDirections =
        ActionPinFragmentToLoginFragment(toolbarEnabled)
  }
}
