/*
 * Holds four navigation arguments for the blur-image screen and converts them to and from a Bundle
 * or a SavedStateHandle. Both conversions use the property names as keys. The to- methods write
 * every field, and the from- methods read the same keys back. Those readers throw
 * IllegalArgumentException when a key is absent or holds null, so a round trip yields an equal
 * instance.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * As a data class, equality covers all four fields; localPath may be empty but never null.
 */
data class BlurImageFragmentArgs(
  val observationId: Long,
  val serverId: Int,
  val mediaId: Int,
  val localPath: String
) : NavArgs {
  /**
   * Every key is written unconditionally, so fromBundle on this result finds all four.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("observationId", this.observationId)
    result.putInt("serverId", this.serverId)
    result.putInt("mediaId", this.mediaId)
    result.putString("localPath", this.localPath)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("observationId", this.observationId)
    result.set("serverId", this.serverId)
    result.set("mediaId", this.mediaId)
    result.set("localPath", this.localPath)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BlurImageFragmentArgs {
      // Gives the bundle this class's loader before any value is read from it.
      bundle.setClassLoader(BlurImageFragmentArgs::class.java.classLoader)
      val __observationId : Long
      if (bundle.containsKey("observationId")) {
        // getLong alone would yield 0 for a missing key, so only the containsKey check makes the
        // argument required. For example, an empty Bundle throws here before any later key is
        // checked.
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
      // Nullable because getString can return null for a present key, e.g. after
      // putString("localPath", null). That case gets its own error, separate from a missing key.
      val __localPath : String?
      if (bundle.containsKey("localPath")) {
        __localPath = bundle.getString("localPath")
        if (__localPath == null) {
          throw IllegalArgumentException("Argument \"localPath\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"localPath\" is missing and does not have an android:defaultValue")
      }
      return BlurImageFragmentArgs(__observationId, __serverId, __mediaId, __localPath)
    }

    /**
     * Checks run in field order, and the first missing or null value throws, so later keys are
     * never examined.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BlurImageFragmentArgs {
      val __observationId : Long?
      if (savedStateHandle.contains("observationId")) {
        // Even primitive fields are read into nullable locals because the handle can hold an
        // explicit null under a present key.
        __observationId = savedStateHandle["observationId"]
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
      val __localPath : String?
      if (savedStateHandle.contains("localPath")) {
        __localPath = savedStateHandle["localPath"]
        if (__localPath == null) {
          throw IllegalArgumentException("Argument \"localPath\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"localPath\" is missing and does not have an android:defaultValue")
      }
      // The earlier null checks smart-cast the nullable locals, so they pass as non-null
      // constructor arguments.
      return BlurImageFragmentArgs(__observationId, __serverId, __mediaId, __localPath)
    }
  }
}
