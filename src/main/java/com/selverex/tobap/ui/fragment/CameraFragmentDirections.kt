/*
 * Builds the argument objects for two navigation actions from the camera screen: one to
 * observation details and one to the media picker. Callers use the companion factories. Each
 * factory returns a private data class whose arguments getter copies every field into a new
 * Bundle, keyed by the field's name.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selverex.tobap.R

/**
 * The private constructor blocks instances, so only the companion factories are reachable.
 */
class CameraFragmentDirections private constructor() {
  private data class ActionCameraFragmentToObservationDetailsFragment(
    public val observationId: Long = 0L
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_cameraFragment_to_observationDetailsFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        // A new Bundle is built on each read, so changing a returned Bundle never alters later
        // reads.
        val result = Bundle()
        // The key is always written, so with no argument the receiver reads 0L.
        result.putLong("observationId", this.observationId)
        return result
      }
  }

  private data class ActionCameraFragmentToMediaPickerFragment(
    public val subTitle: String,
    public val selectMaxCount: Int,
    public val gridSpacing: Int = 1,
    public val gridIncludeEdgeSpacing: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_cameraFragment_to_mediaPickerFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("subTitle", this.subTitle)
        result.putInt("selectMaxCount", this.selectMaxCount)
        // Defaults are written too: calling with only subTitle and selectMaxCount gives a Bundle
        // with four keys, including gridSpacing 1 and gridIncludeEdgeSpacing false.
        result.putInt("gridSpacing", this.gridSpacing)
        result.putBoolean("gridIncludeEdgeSpacing", this.gridIncludeEdgeSpacing)
        return result
      }
  }

  public companion object {
    /**
     * The return type is the NavDirections interface, which keeps the private data class hidden
     * from callers.
     */
    public fun actionCameraFragmentToObservationDetailsFragment(observationId: Long = 0L):
        NavDirections = ActionCameraFragmentToObservationDetailsFragment(observationId)

    public fun actionCameraFragmentToMediaPickerFragment(
      subTitle: String,
      selectMaxCount: Int,
      gridSpacing: Int = 1,
      gridIncludeEdgeSpacing: Boolean = false
    ): NavDirections = ActionCameraFragmentToMediaPickerFragment(subTitle, selectMaxCount,
        gridSpacing, gridIncludeEdgeSpacing)
  }
}
