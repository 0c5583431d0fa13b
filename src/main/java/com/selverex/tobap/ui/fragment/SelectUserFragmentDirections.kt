/*
 * Offers one navigation action, whose Bundle carries a Boolean under the key toolbarEnabled. The
 * action can only be built through the companion factory.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selverex.tobap.R

class SelectUserFragmentDirections private constructor() {
    private data class ActionSelectUserFragmentToLoginFragment(
        val toolbarEnabled: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_selectUserFragment_to_loginFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The flag is always written, even when it is left at its default of false, so the
                // receiving side always finds the key present.
                result.putBoolean("toolbarEnabled", this.toolbarEnabled)
                return result
            }
    }

    companion object {
        fun actionSelectUserFragmentToLoginFragment(toolbarEnabled: Boolean = false): NavDirections
                = ActionSelectUserFragmentToLoginFragment(toolbarEnabled)
    }
}
