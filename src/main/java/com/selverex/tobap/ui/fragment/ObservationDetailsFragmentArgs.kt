/*
 * Carries the observation id for the observation details screen and converts it to and from a
 * Bundle or a SavedStateHandle, both keyed by "observationId". Reading from either source yields 0
 * when the key is missing, so an absent id and an explicit 0 look the same to callers.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ObservationDetailsFragmentArgs(
  val observationId: Long = 0L
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("observationId", this.observationId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["observationId"] = this.observationId
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ObservationDetailsFragmentArgs {
      // Sets the class loader before any read so the bundle unparcels with this class's loader.
      bundle.classLoader = ObservationDetailsFragmentArgs::class.java.classLoader
      val result = ObservationDetailsFragmentArgs(
          observationId = if (bundle.containsKey("observationId")) {
          bundle.getLong("observationId")
        } else {
          0L
        }
      )
      return result
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ObservationDetailsFragmentArgs
        {
      val result = ObservationDetailsFragmentArgs(
          observationId = if (savedStateHandle.contains("observationId")) {
            val it = savedStateHandle.get<Long>("observationId")
            // A key that exists but holds null is rejected with IllegalArgumentException, not
            // defaulted to 0.
            if (it == null) throw IllegalArgumentException(
                "Argument \"observationId\" of type long does not support null values") else it
          } else {
            0L
          }
      )
      return result
    }
  }
}
