/*
 * Holds the four navigation arguments for the media picker screen and converts them to and from a
 * Bundle and a SavedStateHandle. Both writers and both readers use the same four string keys, so
 * arguments written by toBundle or toSavedStateHandle read back equal through the matching from
 * method. subTitle and selectMaxCount are required. When their keys are absent, gridSpacing falls
 * back to 1 and gridIncludeEdgeSpacing to false. Either reader throws IllegalArgumentException
 * instead of returning partially filled arguments.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The defaults here must stay equal to the fallbacks in both readers, or a missing key and an
 * omitted constructor argument would disagree.
 */
data class MediaPickerFragmentArgs(
    val subTitle: String,
    val selectMaxCount: Int,
    val gridSpacing: Int = 1,
    val gridIncludeEdgeSpacing: Boolean = false
) : NavArgs {
    /**
     * All four values are always written, including defaults, so a reader never needs its fallback
     * for a Bundle made here.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("subTitle", this.subTitle)
        result.putInt("selectMaxCount", this.selectMaxCount)
        result.putInt("gridSpacing", this.gridSpacing)
        result.putBoolean("gridIncludeEdgeSpacing", this.gridIncludeEdgeSpacing)
        return result
    }

    /**
     * Stores each value boxed under its key, which is why fromSavedStateHandle checks for null on
     * every field.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["subTitle"] = this.subTitle
        result["selectMaxCount"] = this.selectMaxCount
        result["gridSpacing"] = this.gridSpacing
        result["gridIncludeEdgeSpacing"] = this.gridIncludeEdgeSpacing
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MediaPickerFragmentArgs {
            // Sets the loader the Bundle uses when it unparcels its contents, before any key is
            // read.
            bundle.setClassLoader(MediaPickerFragmentArgs::class.java.classLoader)
            val _subTitle : String?
            if (bundle.containsKey("subTitle")) {
                _subTitle = bundle.getString("subTitle")
                // A key that is present but maps to null is rejected, just like a missing key.
                if (_subTitle == null) {
                    throw IllegalArgumentException("Argument \"subTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"subTitle\" is missing and does not have an android:defaultValue")
            }
            val _selectMaxCount : Int
            if (bundle.containsKey("selectMaxCount")) {
                // Bundle.getInt yields 0 when the key holds a value of another type, so only an
                // absent key is rejected on this path.
                _selectMaxCount = bundle.getInt("selectMaxCount")
            } else {
                throw IllegalArgumentException("Required argument \"selectMaxCount\" is missing and does not have an android:defaultValue")
            }
            val _gridSpacing : Int
            if (bundle.containsKey("gridSpacing")) {
                _gridSpacing = bundle.getInt("gridSpacing")
            } else {
                // For example, a Bundle holding only subTitle and selectMaxCount gives gridSpacing
                // 1 and gridIncludeEdgeSpacing false.
                _gridSpacing = 1
            }
            val _gridIncludeEdgeSpacing : Boolean
            if (bundle.containsKey("gridIncludeEdgeSpacing")) {
                _gridIncludeEdgeSpacing = bundle.getBoolean("gridIncludeEdgeSpacing")
            } else {
                _gridIncludeEdgeSpacing = false
            }
            return MediaPickerFragmentArgs(_subTitle, _selectMaxCount, _gridSpacing, _gridIncludeEdgeSpacing)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                MediaPickerFragmentArgs {
            val _subTitle : String?
            if (savedStateHandle.contains("subTitle")) {
                // The handle returns an untyped value that is assigned to String?, so only null is
                // checked here.
                _subTitle = savedStateHandle["subTitle"]
                if (_subTitle == null) {
                    throw IllegalArgumentException("Argument \"subTitle\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"subTitle\" is missing and does not have an android:defaultValue")
            }
            val _selectMaxCount : Int?
            if (savedStateHandle.contains("selectMaxCount")) {
                _selectMaxCount = savedStateHandle["selectMaxCount"]
                // Unlike the Bundle path, the stored value is boxed and can be null, so every
                // present key is null-checked.
                if (_selectMaxCount == null) {
                    throw IllegalArgumentException("Argument \"selectMaxCount\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectMaxCount\" is missing and does not have an android:defaultValue")
            }
            val _gridSpacing : Int?
            if (savedStateHandle.contains("gridSpacing")) {
                _gridSpacing = savedStateHandle["gridSpacing"]
                if (_gridSpacing == null) {
                    throw IllegalArgumentException("Argument \"gridSpacing\" of type integer does not support null values")
                }
            } else {
                // Matches the constructor default, so missing optional keys give the same result
                // on both read paths.
                _gridSpacing = 1
            }
            val _gridIncludeEdgeSpacing : Boolean?
            if (savedStateHandle.contains("gridIncludeEdgeSpacing")) {
                _gridIncludeEdgeSpacing = savedStateHandle["gridIncludeEdgeSpacing"]
                if (_gridIncludeEdgeSpacing == null) {
                    throw IllegalArgumentException("Argument \"gridIncludeEdgeSpacing\" of type boolean does not support null values")
                }
            } else {
                _gridIncludeEdgeSpacing = false
            }
            return MediaPickerFragmentArgs(_subTitle, _selectMaxCount, _gridSpacing,
                _gridIncludeEdgeSpacing)
        }
    }
}
