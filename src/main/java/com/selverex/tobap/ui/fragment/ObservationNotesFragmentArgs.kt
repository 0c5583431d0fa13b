/*
 * Carries the four required arguments of the observation notes screen between navigation
 * destinations, converting them to and from a Bundle or a SavedStateHandle. The two writers store
 * each field under a key spelled like its property, and fromBundle and fromSavedStateHandle read
 * those same keys back, so a round trip gives back an equal object. No argument has a default, so
 * each reader throws IllegalArgumentException when any key is absent, and key strings must stay
 * identical across all four methods.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ObservationNotesFragmentArgs(
  val observationId: Long,
  val serverId: Int,
  val schoolId: Int,
  val noteType: Int
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // observationId is written as a Long and the other three as Int; fromBundle reads them with
    // getLong and getInt, so changing a field's type means changing both sides.
    result.putLong("observationId", this.observationId)
    result.putInt("serverId", this.serverId)
    result.putInt("schoolId", this.schoolId)
    result.putInt("noteType", this.noteType)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("observationId", this.observationId)
    result.set("serverId", this.serverId)
    result.set("schoolId", this.schoolId)
    result.set("noteType", this.noteType)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ObservationNotesFragmentArgs {
      // Points the bundle at this class's loader before anything is read from it, so unparcelling
      // uses the app's classes.
      bundle.classLoader = ObservationNotesFragmentArgs::class.java.classLoader
      val __observationId : Long
      // The containsKey check is needed because getLong returns 0L for a missing key, so without
      // it an absent id would silently become 0 instead of failing.
      if (bundle.containsKey("observationId")) {
        __observationId = bundle.getLong("observationId")
      } else {
        throw IllegalArgumentException("Required argument \"observationId\" is missing and does not have an android:defaultValue")
      }
      val __serverId : Int
      if (bundle.containsKey("serverId")) {
        __serverId = bundle.getInt("serverId")
      } else {
        throw IllegalArgumentException("Required argument \"serverId\" is missing and does not have an android:defaultValue")
      }
      val __schoolId : Int
      if (bundle.containsKey("schoolId")) {
        __schoolId = bundle.getInt("schoolId")
      } else {
        throw IllegalArgumentException("Required argument \"schoolId\" is missing and does not have an android:defaultValue")
      }
      val __noteType : Int
      if (bundle.containsKey("noteType")) {
        __noteType = bundle.getInt("noteType")
      } else {
        throw IllegalArgumentException("Required argument \"noteType\" is missing and does not have an android:defaultValue")
      }
      // Reached only when all four keys were present, in the same order as the constructor's
      // parameters.
      return ObservationNotesFragmentArgs(__observationId, __serverId,
          __schoolId, __noteType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ObservationNotesFragmentArgs {
      val __observationId : Long?
      if (savedStateHandle.contains("observationId")) {
        // The indexed get returns a nullable value, and a key can be present with a null value, so
        // contains and the null check below reject different cases with different messages.
        __observationId = savedStateHandle["observationId"]
        // A stored null is rejected because the constructor parameters are non-null primitives.
        if (__observationId == null) {
          throw IllegalArgumentException("Argument \"observationId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"observationId\" is missing and does not have an android:defaultValue")
      }
      val __serverId : Int?
      if (savedStateHandle.contains("serverId")) {
        __serverId = savedStateHandle["serverId"]
        if (__serverId == null) {
          throw IllegalArgumentException("Argument \"serverId\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"serverId\" is missing and does not have an android:defaultValue")
      }
      val __schoolId : Int?
      if (savedStateHandle.contains("schoolId")) {
        __schoolId = savedStateHandle["schoolId"]
        if (__schoolId == null) {
          throw IllegalArgumentException("Argument \"schoolId\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"schoolId\" is missing and does not have an android:defaultValue")
      }
      val __noteType : Int?
      if (savedStateHandle.contains("noteType")) {
        __noteType = savedStateHandle["noteType"]
        if (__noteType == null) {
          throw IllegalArgumentException("Argument \"noteType\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"noteType\" is missing and does not have an android:defaultValue")
      }
      // Smart casts after the null checks let the nullable locals pass as non-null arguments.
      return ObservationNotesFragmentArgs(__observationId, __serverId,
          __schoolId, __noteType)
    }
  }
}
