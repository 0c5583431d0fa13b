/*
 * Packs five required navigation values (one Long, three Int and one Boolean) into a Bundle or a
 * SavedStateHandle under fixed string keys, and rebuilds them from either one. toBundle pairs with
 * fromBundle, and toSavedStateHandle pairs with fromSavedStateHandle, so each key string must
 * match within its pair. Both readers go through the keys in constructor order and throw
 * IllegalArgumentException at the first key that is missing or null. No value has a default, so a
 * sender must write all five, including the Boolean.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * isNextStepObjectives is the only Boolean. It has no default, so it must be set explicitly just
 * like the numeric values.
 */
data class SelectObjectivesFragmentArgs(
    val observationId: Long,
    val serverId: Int,
    val schoolId: Int,
    val isNextStepObjectives: Boolean,
    val objectiveId: Int
) : NavArgs {
    /**
     * Builds a new Bundle on every call. For example, observationId 4, serverId 1, schoolId 9,
     * isNextStepObjectives true and objectiveId 12 give five entries, and fromBundle turns them
     * back into an equal instance.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("observationId", this.observationId)
        result.putInt("serverId", this.serverId)
        result.putInt("schoolId", this.schoolId)
        result.putBoolean("isNextStepObjectives", this.isNextStepObjectives)
        result.putInt("objectiveId", this.objectiveId)
        return result
    }

    /**
     * Values are stored boxed, so fromSavedStateHandle can read them back as nullable types and
     * rebuild an equal instance.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("observationId", this.observationId)
        result.set("serverId", this.serverId)
        result.set("schoolId", this.schoolId)
        result.set("isNextStepObjectives", this.isNextStepObjectives)
        result.set("objectiveId", this.objectiveId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectObjectivesFragmentArgs {
            // Set before any lookup so the Bundle unparcels its contents with this class's class
            // loader.
            bundle.classLoader = SelectObjectivesFragmentArgs::class.java.classLoader
            val __observationId : Long
            // The key is checked first because getLong returns 0 for an absent key, and that could
            // not be told apart from a real 0.
            if (bundle.containsKey("observationId")) {
                __observationId = bundle.getLong("observationId")
            } else {
                throw IllegalArgumentException("Required argument \"observationId\" is missing and does not have an android:defaultValue")
            }
            val __serverId : Int
            // getInt also returns 0 for an absent key, so each Int key is checked the same way
            // before it is read.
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
            val __isNextStepObjectives : Boolean
            // getBoolean returns false for an absent key, so without this check a missing flag
            // would read as false instead of failing.
            if (bundle.containsKey("isNextStepObjectives")) {
                // If the key holds a value of another type, getBoolean returns false instead of
                // throwing.
                __isNextStepObjectives = bundle.getBoolean("isNextStepObjectives")
            } else {
                throw IllegalArgumentException("Required argument \"isNextStepObjectives\" is missing and does not have an android:defaultValue")
            }
            val __objectiveId : Int
            if (bundle.containsKey("objectiveId")) {
                __objectiveId = bundle.getInt("objectiveId")
            } else {
                throw IllegalArgumentException("Required argument \"objectiveId\" is missing and does not have an android:defaultValue")
            }
            // Arguments go in declaration order. Swapping serverId, schoolId or objectiveId would
            // still compile but would silently mix up the ids.
            return SelectObjectivesFragmentArgs(__observationId, __serverId, __schoolId, __isNextStepObjectives, __objectiveId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelectObjectivesFragmentArgs {
            // This is nullable because a SavedStateHandle can hold a key whose value is null, and
            // contains alone does not catch that.
            val __observationId : Long?
            if (savedStateHandle.contains("observationId")) {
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
            val __schoolId : Int?
            if (savedStateHandle.contains("schoolId")) {
                __schoolId = savedStateHandle["schoolId"]
                if (__schoolId == null) {
                    throw IllegalArgumentException("Argument \"schoolId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"schoolId\" is missing and does not have an android:defaultValue")
            }
            val __isNextStepObjectives : Boolean?
            if (savedStateHandle.contains("isNextStepObjectives")) {
                __isNextStepObjectives = savedStateHandle["isNextStepObjectives"]
                // A key that is present but holds null fails here instead of being read as false.
                if (__isNextStepObjectives == null) {
                    throw IllegalArgumentException("Argument \"isNextStepObjectives\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isNextStepObjectives\" is missing and does not have an android:defaultValue")
            }
            val __objectiveId : Int?
            if (savedStateHandle.contains("objectiveId")) {
                // objectiveId is read last, so its errors surface only after the four earlier keys
                // have passed.
                __objectiveId = savedStateHandle["objectiveId"]
                if (__objectiveId == null) {
                    throw IllegalArgumentException("Argument \"objectiveId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"objectiveId\" is missing and does not have an android:defaultValue")
            }
            // After the checks, each value is smart-cast to non-null, so no default ever stands in
            // for a bad entry.
            return SelectObjectivesFragmentArgs(__observationId, __serverId, __schoolId, __isNextStepObjectives, __objectiveId)
        }
    }
}
