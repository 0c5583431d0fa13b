/*
 * Builds the navigation request from the profiles screen to the observation details screen. The
 * companion factory wraps an observation id in a private NavDirections whose action id picks the
 * destination.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selverex.tobap.R

class ProfilesFragmentDirections private constructor() {
  private data class ActionProfilesFragmentToObservationDetailsFragment(
    val observationId: Long = 0L
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_profilesFragment_to_observationDetailsFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // The bundle key must match the destination's argument name for the id to be read back, and
      // an omitted id travels as 0.
      result.putLong("observationId", this.observationId)
      return result
    }
  }

  companion object {
    fun actionProfilesFragmentToObservationDetailsFragment(observationId: Long = 0L): NavDirections
        = ActionProfilesFragmentToObservationDetailsFragment(observationId)
  }
}
