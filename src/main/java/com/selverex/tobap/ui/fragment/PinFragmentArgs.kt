/*
 * Holds the navigation arguments of the PIN screen: a required subTitle integer and an optional
 * creation flag that defaults to false. The arguments are written to a Bundle or a
 * SavedStateHandle under the keys "creation" and "subTitle" and read back by the matching
 * fromBundle or fromSavedStateHandle. Both readers throw IllegalArgumentException when subTitle is
 * absent.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PinFragmentArgs(
    val subTitle: Int,
    val creation: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("creation", this.creation)
        result.putInt("subTitle", this.subTitle)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("creation", this.creation)
        result.set("subTitle", this.subTitle)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PinFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(PinFragmentArgs::class.java.classLoader)
            val __creation : Boolean
            // An absent creation key falls back to false, the same default as the constructor.
            if (bundle.containsKey("creation")) {
                __creation = bundle.getBoolean("creation")
            } else {
                __creation = false
            }
            // subTitle has no default, so its absence is an error rather than a fallback.
            if (bundle.containsKey("subTitle")) {
                val subTitle : Int
                subTitle = bundle.getInt("subTitle")
                return PinFragmentArgs(subTitle, __creation)
            } else {
                throw IllegalArgumentException("Required argument \"subTitle\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PinFragmentArgs {
            val __creation : Boolean?
            if (savedStateHandle.contains("creation")) {
                // A handle can hold a key whose value is null; that case throws, while an absent
                // key falls back to false.
                __creation = savedStateHandle.get<Boolean?>("creation")
                if (__creation == null) {
                    throw IllegalArgumentException("Argument \"creation\" of type boolean does not support null values")
                }
            } else {
                __creation = false
            }
            if (savedStateHandle.contains("subTitle")) {
                val subTitle : Int?
                subTitle = savedStateHandle.get<Int?>("subTitle")
                // A null subTitle stored under a present key is rejected, just like a missing key.
                if (subTitle == null) {
                    throw IllegalArgumentException("Argument \"subTitle\" of type integer does not support null values")
                }
                return PinFragmentArgs(subTitle, __creation)
            } else {
                throw IllegalArgumentException("Required argument \"subTitle\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
