package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selverex.tobap.R

/**
 * The private constructor leaves the companion factory as the only entry point.
 */
class PinFragmentDirections private constructor() {
  private data class ActionPinFragmentToLoginFragment(
    val toolbarEnabled: Boolean = false
  ) : NavDirections {
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // toolbarEnabled is always written, even when it is the default false.
        result.putBoolean("toolbarEnabled", this.toolbarEnabled)
        return result
    }

    override fun getActionId(): Int = R.id.action_pinFragment_to_loginFragment
  }

  companion object {
    fun actionPinFragmentToLoginFragment(toolbarEnabled: Boolean = false): NavDirections =
        ActionPinFragmentToLoginFragment(toolbarEnabled)
  }
}
