/*
 * Offers one navigation action, whose Bundle carries a single Long under the key observationId.
 * The outer constructor is private, so the action can only be built through the companion factory.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selverex.tobap.R

class SelectLearnersFragmentDirections private constructor() {
    private data class ActionSelectLearnersFragmentToSelectGroupFragment(
        val observationId: Long
    ) : NavDirections {
        override val actionId: Int = R.id.action_selectLearnersFragment_to_selectGroupFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read of arguments, so changing one result does not
                // affect later reads.
                val result = Bundle()
                result.putLong("observationId", this.observationId)
                return result
            }
    }

    companion object {
        fun actionSelectLearnersFragmentToSelectGroupFragment(observationId: Long): NavDirections
                = ActionSelectLearnersFragmentToSelectGroupFragment(observationId)
    }
}
