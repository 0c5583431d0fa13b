/*
 * Moves one required Long, observationId, between fragment navigation arguments and a Bundle or
 * SavedStateHandle, using the same "observationId" key both ways.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SelectGroupFragmentArgs(
  @get:JvmName("getObservationId")
  val observationId: Long
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("observationId", this.observationId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("observationId", this.observationId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectGroupFragmentArgs {
      // Sets the class loader the Bundle uses to unparcel its contents before any key is read.
      bundle.setClassLoader(SelectGroupFragmentArgs::class.java.getClassLoader())
      val __observationId : Long
      // getLong returns 0 for an absent key, so presence is checked first to reject a missing
      // argument rather than yield 0.
      if (bundle.containsKey("observationId")) {
        __observationId = bundle.getLong("observationId")
      } else {
        throw IllegalArgumentException("Required argument \"observationId\" is missing and does not have an android:defaultValue")
      }
      return SelectGroupFragmentArgs(__observationId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelectGroupFragmentArgs {
      val __observationId : Long?
      if (savedStateHandle.contains("observationId")) {
        // The handle can hold a null under a present key, which observationId, a non-null Long,
        // cannot accept.
        __observationId = savedStateHandle["observationId"]
        if (__observationId == null) {
          throw IllegalArgumentException("Argument \"observationId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"observationId\" is missing and does not have an android:defaultValue")
      }
      return SelectGroupFragmentArgs(__observationId)
    }
  }
}
