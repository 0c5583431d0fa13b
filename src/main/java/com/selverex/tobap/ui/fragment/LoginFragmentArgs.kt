/*
 * Holds the login screen's single navigation argument, toolbarEnabled, which defaults to false.
 * Each conversion, to or from a Bundle or a SavedStateHandle, uses the key "toolbarEnabled".
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LoginFragmentArgs(
  val toolbarEnabled: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("toolbarEnabled", this.toolbarEnabled)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("toolbarEnabled", this.toolbarEnabled)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LoginFragmentArgs {
      // Sets the bundle's class loader to this class's loader before values are read.
      bundle.classLoader = LoginFragmentArgs::class.java.classLoader
      val __toolbarEnabled : Boolean
      // A missing key yields false rather than failing.
      if (bundle.containsKey("toolbarEnabled")) {
        __toolbarEnabled = bundle.getBoolean("toolbarEnabled")
      } else {
        __toolbarEnabled = false
      }
      return LoginFragmentArgs(__toolbarEnabled)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LoginFragmentArgs {
      val __toolbarEnabled : Boolean?
      if (savedStateHandle.contains("toolbarEnabled")) {
        __toolbarEnabled = savedStateHandle["toolbarEnabled"]
        // A key that is present but holds null is rejected, whereas an absent key falls back to
        // false.
        if (__toolbarEnabled == null) {
          throw IllegalArgumentException("Argument \"toolbarEnabled\" of type boolean does not support null values")
        }
      } else {
        __toolbarEnabled = false
      }
      return LoginFragmentArgs(__toolbarEnabled)
    }
  }
}
