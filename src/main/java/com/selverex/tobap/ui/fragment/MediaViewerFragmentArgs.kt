/*
 * Holds the six required arguments of the media viewer screen and converts them to and from an
 * Android Bundle or a SavedStateHandle. The two writers store each property under a key spelled
 * exactly like the property name, and the two readers look up those same keys. A reader rebuilds
 * the object only when every key is present. No argument has a default value, so a missing key
 * makes the reader throw IllegalArgumentException. Renaming a key or changing its value type on
 * only one side breaks the round trip.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * As a data class, equality and copy() cover all six values, so two argument sets with the same
 * ids and flags compare equal.
 */
data class MediaViewerFragmentArgs(
  val observationId: Long, 
  val serverId: Int, 
  val mediaId: Int, 
  val isVideo: Boolean, 
  val isDeleteEnabled: Boolean, 
  val isBlurEnabled: Boolean 
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    // Each value uses the Bundle setter for its declared type, and fromBundle reads it back with
    // the matching getter. For example, if observationId were stored with putInt, getLong would
    // find a value of the wrong type and return 0.
    val result = Bundle()
    result.putLong("observationId", this.observationId)
    result.putInt("serverId", this.serverId)
    result.putInt("mediaId", this.mediaId)
    result.putBoolean("isVideo", this.isVideo)
    result.putBoolean("isDeleteEnabled", this.isDeleteEnabled)
    result.putBoolean("isBlurEnabled", this.isBlurEnabled)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    // The handle stores boxed values. fromSavedStateHandle checks both that each key is present
    // and that its value is non-null.
    val result = SavedStateHandle()
    result.set("observationId", this.observationId)
    result.set("serverId", this.serverId)
    result.set("mediaId", this.mediaId)
    result.set("isVideo", this.isVideo)
    result.set("isDeleteEnabled", this.isDeleteEnabled)
    result.set("isBlurEnabled", this.isBlurEnabled)
    return result
  }

  companion object {
    @JvmStatic
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun fromBundle(bundle: Bundle): MediaViewerFragmentArgs {
      // Sets the class loader the bundle uses when it unpacks its contents, before any key is
      // read. Only primitive values are read here.
      bundle.setClassLoader(MediaViewerFragmentArgs::class.java.classLoader)
      val __observationId : Long
      // The containsKey check is needed because getLong returns 0 for an absent key. Without it, a
      // missing observationId would quietly become 0 instead of raising an error.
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
      val __mediaId : Int
      if (bundle.containsKey("mediaId")) {
        __mediaId = bundle.getInt("mediaId")
      } else {
        throw IllegalArgumentException("Required argument \"mediaId\" is missing and does not have an android:defaultValue")
      }
      val __isVideo : Boolean
      // As with the numbers, getBoolean on an absent key returns false. The presence check keeps a
      // missing flag from reading as disabled.
      if (bundle.containsKey("isVideo")) {
        __isVideo = bundle.getBoolean("isVideo")
      } else {
        throw IllegalArgumentException("Required argument \"isVideo\" is missing and does not have an android:defaultValue")
      }
      val __isDeleteEnabled : Boolean
      if (bundle.containsKey("isDeleteEnabled")) {
        __isDeleteEnabled = bundle.getBoolean("isDeleteEnabled")
      } else {
        throw IllegalArgumentException("Required argument \"isDeleteEnabled\" is missing and does not have an android:defaultValue")
      }
      val __isBlurEnabled : Boolean
      if (bundle.containsKey("isBlurEnabled")) {
        __isBlurEnabled = bundle.getBoolean("isBlurEnabled")
      } else {
        throw IllegalArgumentException("Required argument \"isBlurEnabled\" is missing and does not have an android:defaultValue")
      }
      // Arguments are passed by position, so this order must match the constructor parameter
      // order. Both ids are Int, so swapping serverId and mediaId would still compile but mix up
      // the values.
      return MediaViewerFragmentArgs(__observationId, __serverId, __mediaId, __isVideo, __isDeleteEnabled, __isBlurEnabled)
    }

    @JvmStatic
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MediaViewerFragmentArgs {
      // The local is nullable because the handle's get returns a nullable value. A key can be
      // present yet hold null, which is a separate failure from a missing key.
      val __observationId : Long?
      if (savedStateHandle.contains("observationId")) {
        __observationId = savedStateHandle["observationId"]
        // Passing this check smart-casts the local to non-null Long, which lets it go straight
        // into the constructor at the end.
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
      val __mediaId : Int?
      if (savedStateHandle.contains("mediaId")) {
        __mediaId = savedStateHandle["mediaId"]
        if (__mediaId == null) {
          throw IllegalArgumentException("Argument \"mediaId\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mediaId\" is missing and does not have an android:defaultValue")
      }
      val __isVideo : Boolean?
      if (savedStateHandle.contains("isVideo")) {
        __isVideo = savedStateHandle["isVideo"]
        if (__isVideo == null) {
          throw IllegalArgumentException("Argument \"isVideo\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isVideo\" is missing and does not have an android:defaultValue")
      }
      val __isDeleteEnabled : Boolean?
      if (savedStateHandle.contains("isDeleteEnabled")) {
        __isDeleteEnabled = savedStateHandle["isDeleteEnabled"]
        if (__isDeleteEnabled == null) {
          throw IllegalArgumentException("Argument \"isDeleteEnabled\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isDeleteEnabled\" is missing and does not have an android:defaultValue")
      }
      val __isBlurEnabled : Boolean?
      if (savedStateHandle.contains("isBlurEnabled")) {
        __isBlurEnabled = savedStateHandle["isBlurEnabled"]
        if (__isBlurEnabled == null) {
          throw IllegalArgumentException("Argument \"isBlurEnabled\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isBlurEnabled\" is missing and does not have an android:defaultValue")
      }
      // Every local reaching this line has passed both its presence check and its null check, so
      // all six are non-null here.
      return MediaViewerFragmentArgs(__observationId, __serverId, __mediaId, __isVideo, __isDeleteEnabled, __isBlurEnabled)
    }
  }
}
