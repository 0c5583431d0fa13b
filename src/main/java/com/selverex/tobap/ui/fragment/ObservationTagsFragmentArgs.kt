/*
 * Wraps the single required observationId for the observation tags screen, converting it to and
 * from a Bundle or a SavedStateHandle under the key "observationId". Both readers throw
 * IllegalArgumentException when the key is missing, and fromSavedStateHandle also throws when the
 * key holds null, since there is no default.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ObservationTagsFragmentArgs(
  val observationId: Long
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("observationId", this.observationId)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("observationId", this.observationId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ObservationTagsFragmentArgs {
      // Sets the bundle's class loader to this class's loader before reading.
      bundle.classLoader = ObservationTagsFragmentArgs::class.java.classLoader
      val __observationId : Long
      // Without this check getLong would return 0L for a missing key rather than fail.
      if (bundle.containsKey("observationId")) {
        __observationId = bundle.getLong("observationId")
      } else {
        throw IllegalArgumentException("Required argument \"observationId\" is missing and does not have an android:defaultValue")
      }
      return ObservationTagsFragmentArgs(__observationId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ObservationTagsFragmentArgs {
      val __observationId : Long?
      if (savedStateHandle.contains("observationId")) {
        // The key may be present with a null value, which contains alone does not catch, hence the
        // separate null check.
        __observationId = savedStateHandle["observationId"]
        if (__observationId == null) {
          throw IllegalArgumentException("Argument \"observationId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"observationId\" is missing and does not have an android:defaultValue")
      }
      return ObservationTagsFragmentArgs(__observationId)
    }
  }
}
