package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selverex.tobap.R

class StartFragmentDirections private constructor() {
    companion object {
        /**
         * subTitle is a string resource id shown on the PIN screen; creation selects the
         * PIN-creation flow.
         */
        fun actionStartFragmentToPinFragment(subTitle: Int, creation: Boolean = false): NavDirections =
            ActionStartFragmentToPinFragment(subTitle, creation)
    }

    private data class ActionStartFragmentToPinFragment(
        val subTitle: Int,
        val creation: Boolean
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_startFragment_to_pinFragment

        // Same keys as PinFragmentArgs reads: "creation" and "subTitle".
        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("creation", creation)
                putInt("subTitle", subTitle)
            }
    }
}
