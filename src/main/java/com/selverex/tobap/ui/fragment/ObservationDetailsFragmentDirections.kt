/*
 * Builds navigation requests that lead out of the observation details screen. Each companion
 * factory wraps its arguments in a private data class that implements NavDirections, so callers
 * only ever see the interface. A NavController given one of these uses actionId to pick the
 * navigation action and arguments to get the Bundle for the destination. The action classes share
 * no state: each holds only its constructor values, and the Bundle is rebuilt from them whenever
 * arguments is read.
 */
package com.selverex.tobap.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selverex.tobap.R

/**
 * The private constructor leaves the companion functions as the only entry point, so no instance
 * of this outer class is ever created.
 */
class ObservationDetailsFragmentDirections private constructor() {
    /**
     * As a data class, two requests with the same four values are equal and have the same
     * hashCode. observationId is a Long while the other three are Ints, and the getter below
     * stores each one with the matching typed put call.
     */
    private data class ActionObservationDetailsFragmentToObservationNotesFragment(
        val observationId: Long,
        val serverId: Int,
        val schoolId: Int,
        val noteType: Int,
    ) : NavDirections {
        override val actionId: Int = R.id.action_observationDetailsFragment_to_observationNotesFragment

        /**
         * A new Bundle is built on every read, so changing a returned Bundle does not affect later
         * reads. The key strings must match the names the destination reads its arguments by, and
         * the reading type must match the stored one: observationId is stored with putLong, so
         * reading it with getInt would give the default value instead.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("observationId", this.observationId)
                result.putInt("serverId", this.serverId)
                result.putInt("schoolId", this.schoolId)
                result.putInt("noteType", this.noteType)
                return result
            }
    }

    /**
     * gridSpacing defaults to 1 and gridIncludeEdgeSpacing to false, the same defaults the
     * companion factory declares. A request built from only subTitle and selectMaxCount therefore
     * still puts 1 and false in the Bundle.
     */
    private data class ActionObservationDetailsFragmentToMediaPickerFragment(
        val subTitle: String,
        val selectMaxCount: Int,
        val gridSpacing: Int = 1,
        val gridIncludeEdgeSpacing: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.action_observationDetailsFragment_to_mediaPickerFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // subTitle is non-null by type, so this entry never holds null.
                result.putString("subTitle", this.subTitle)
                result.putInt("selectMaxCount", this.selectMaxCount)
                result.putInt("gridSpacing", this.gridSpacing)
                result.putBoolean("gridIncludeEdgeSpacing", this.gridIncludeEdgeSpacing)
                return result
            }
    }

    /**
     * Five values become five Bundle entries: observationId as a Long, serverId, schoolId and
     * objectiveId as Ints, and isNextStepObjectives as a Boolean.
     */
    private data class ActionObservationDetailsFragmentToSelectObjectivesFragment(
        val observationId: Long,
        val serverId: Int,
        val schoolId: Int,
        val isNextStepObjectives: Boolean,
        val objectiveId: Int,
    ) : NavDirections {
        override val actionId: Int = R.id.action_observationDetailsFragment_to_selectObjectivesFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("observationId", this.observationId)
                result.putInt("serverId", this.serverId)
                result.putInt("schoolId", this.schoolId)
                result.putBoolean("isNextStepObjectives", this.isNextStepObjectives)
                result.putInt("objectiveId", this.objectiveId)
                return result
            }
    }

    private data class ActionObservationDetailsFragmentToSelectLearnersFragment(
        val observationId: Long,
        val serverId: Int,
        val schoolId: Int,
        val learnerId: Int,
    ) : NavDirections {
        override val actionId: Int = R.id.action_observationDetailsFragment_to_selectLearnersFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("observationId", this.observationId)
                result.putInt("serverId", this.serverId)
                result.putInt("schoolId", this.schoolId)
                result.putInt("learnerId", this.learnerId)
                return result
            }
    }

    /**
     * The three Boolean flags are stored under their own keys. With six values, this is the
     * largest argument set among these actions.
     */
    private data class ActionObservationDetailsFragmentToMediaViewerFragment(
        val observationId: Long,
        val serverId: Int,
        val mediaId: Int,
        val isVideo: Boolean,
        val isDeleteEnabled: Boolean,
        val isBlurEnabled: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.action_observationDetailsFragment_to_mediaViewerFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("observationId", this.observationId)
                result.putInt("serverId", this.serverId)
                result.putInt("mediaId", this.mediaId)
                result.putBoolean("isVideo", this.isVideo)
                result.putBoolean("isDeleteEnabled", this.isDeleteEnabled)
                result.putBoolean("isBlurEnabled", this.isBlurEnabled)
                return result
            }
    }

    /**
     * Carries only observationId, so its Bundle has a single Long entry.
     */
    private data class ActionObservationDetailsFragmentToObservationTagsFragment(
        val observationId: Long,
    ) : NavDirections {
        override val actionId: Int = R.id.action_observationDetailsFragment_to_observationTagsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("observationId", this.observationId)
                return result
            }
    }

    /**
     * Each factory passes its parameters on in the same order as the data class constructor. It
     * returns the interface type, which keeps the private classes out of callers' reach.
     */
    companion object {
        fun actionObservationDetailsFragmentToObservationNotesFragment(
            observationId: Long,
            serverId: Int,
            schoolId: Int,
            noteType: Int,
        ): NavDirections = ActionObservationDetailsFragmentToObservationNotesFragment(observationId,
            serverId, schoolId, noteType)

        /**
         * Callers may leave out the last two arguments. For example,
         * actionObservationDetailsFragmentToMediaPickerFragment(title, 5) gives selectMaxCount 5,
         * gridSpacing 1 and gridIncludeEdgeSpacing false.
         */
        fun actionObservationDetailsFragmentToMediaPickerFragment(
            subTitle: String,
            selectMaxCount: Int,
            gridSpacing: Int = 1,
            gridIncludeEdgeSpacing: Boolean = false,
        ): NavDirections = ActionObservationDetailsFragmentToMediaPickerFragment(subTitle,
            selectMaxCount, gridSpacing, gridIncludeEdgeSpacing)

        fun actionObservationDetailsFragmentToSelectObjectivesFragment(
            observationId: Long,
            serverId: Int,
            schoolId: Int,
            isNextStepObjectives: Boolean,
            objectiveId: Int,
        ): NavDirections = ActionObservationDetailsFragmentToSelectObjectivesFragment(observationId,
            serverId, schoolId, isNextStepObjectives, objectiveId)

        fun actionObservationDetailsFragmentToSelectLearnersFragment(
            observationId: Long,
            serverId: Int,
            schoolId: Int,
            learnerId: Int,
        ): NavDirections = ActionObservationDetailsFragmentToSelectLearnersFragment(observationId,
            serverId, schoolId, learnerId)

        fun actionObservationDetailsFragmentToMediaViewerFragment(
            observationId: Long,
            serverId: Int,
            mediaId: Int,
            isVideo: Boolean,
            isDeleteEnabled: Boolean,
            isBlurEnabled: Boolean,
        ): NavDirections = ActionObservationDetailsFragmentToMediaViewerFragment(observationId,
            serverId, mediaId, isVideo, isDeleteEnabled, isBlurEnabled)

        /**
         * The single argument goes straight through, and the result is typed as NavDirections like
         * the other factories.
         */
        fun actionObservationDetailsFragmentToObservationTagsFragment(observationId: Long):
            NavDirections = ActionObservationDetailsFragmentToObservationTagsFragment(observationId)
    }
}
