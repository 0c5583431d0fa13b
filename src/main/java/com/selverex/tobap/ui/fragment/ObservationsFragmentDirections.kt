/*
 * Builds the navigation directions that lead out of the observations screen. The filter action
 * carries no arguments, while the details action puts an observationId into its Bundle under
 * "observationId".
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selverex.tobap.R

class ObservationsFragmentDirections private constructor() {
  companion object {
    fun actionObservationsFragmentToObservationFilterFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_observationsFragment_to_observationFilterFragment)

    /**
     * Calling this without an id navigates with observationId 0L rather than failing.
     */
    fun actionObservationsFragmentToObservationDetailsFragment(observationId: Long = 0L):
        NavDirections = ActionObservationsFragmentToObservationDetailsFragment(observationId)
  }

  /**
   * Private, so callers obtain it only through the factory above; as a data class, two instances
   * with the same id are equal.
   */
  private data class ActionObservationsFragmentToObservationDetailsFragment(
    val observationId: Long = 0L
  ) : NavDirections {
    override val actionId: Int = R.id.action_observationsFragment_to_observationDetailsFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("observationId", this.observationId)
        return result
      }
  }
}
