/*
 * Packs four required navigation values, one Long and three Int, into a Bundle or a
 * SavedStateHandle under fixed string keys, and rebuilds them from either one. toBundle pairs with
 * fromBundle, and toSavedStateHandle pairs with fromSavedStateHandle, so the key strings in each
 * pair must stay identical or reading fails. Both readers check the keys in constructor order and
 * throw IllegalArgumentException at the first key that is missing or null, so a sender must supply
 * all four.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * As a data class, two instances holding the same four values are equal, and copy can change one
 * field while keeping the rest.
 */
data class SelectLearnersFragmentArgs(
    val observationId: Long,
    val serverId: Int,
    val schoolId: Int,
    val learnerId: Int
) : NavArgs {
    /**
     * Builds a new Bundle on every call. For example, observationId 7, serverId 1, schoolId 2 and
     * learnerId 3 give four entries, and fromBundle turns them back into an equal instance.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("observationId", this.observationId)
        result.putInt("serverId", this.serverId)
        result.putInt("schoolId", this.schoolId)
        result.putInt("learnerId", this.learnerId)
        return result
    }

    /**
     * Values are stored boxed, so fromSavedStateHandle can read them back as Long? and Int? and
     * rebuild an equal instance.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("observationId", this.observationId)
        result.set("serverId", this.serverId)
        result.set("schoolId", this.schoolId)
        result.set("learnerId", this.learnerId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectLearnersFragmentArgs {
            // Set before any lookup so the Bundle unparcels its contents with this class's class
            // loader.
            bundle.classLoader = SelectLearnersFragmentArgs::class.java.classLoader
            val __observationId : Long
            // The key is checked first because getLong returns 0 for an absent key, and that could
            // not be told apart from a real 0.
            if (bundle.containsKey("observationId")) {
                // If the key holds a value of another type, getLong returns 0 instead of throwing.
                __observationId = bundle.getLong("observationId")
            } else {
                throw IllegalArgumentException("Required argument \"observationId\" is missing and does not have an android:defaultValue")
            }
            val __serverId : Int
            if (bundle.containsKey("serverId")) {
                // getInt also returns 0 for an absent key, so without this check a missing
                // serverId would pass as 0.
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
            val __learnerId : Int
            if (bundle.containsKey("learnerId")) {
                __learnerId = bundle.getInt("learnerId")
            } else {
                throw IllegalArgumentException("Required argument \"learnerId\" is missing and does not have an android:defaultValue")
            }
            // Arguments go in declaration order. Swapping two of the Int values would still
            // compile but would mix up serverId, schoolId and learnerId.
            return SelectLearnersFragmentArgs(__observationId, __serverId, __schoolId, __learnerId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelectLearnersFragmentArgs {
            // This is nullable because a SavedStateHandle can hold a key whose value is null, and
            // contains alone does not catch that.
            val __observationId : Long?
            if (savedStateHandle.contains("observationId")) {
                __observationId = savedStateHandle["observationId"]
                // A key that is present but null is rejected apart from a missing key, so each
                // error names its own cause.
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
            val __learnerId : Int?
            if (savedStateHandle.contains("learnerId")) {
                __learnerId = savedStateHandle["learnerId"]
                if (__learnerId == null) {
                    throw IllegalArgumentException("Argument \"learnerId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"learnerId\" is missing and does not have an android:defaultValue")
            }
            // After the checks, each value is smart-cast to non-null, so no default ever stands in
            // for a bad entry.
            return SelectLearnersFragmentArgs(__observationId, __serverId, __schoolId, __learnerId)
        }
    }
}
