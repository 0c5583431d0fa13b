/*
 * Builds the navigation requests that lead from the observation filter screen to each of its
 * sub-filter screens. Every function wraps one fixed action id from R in ActionOnlyNavDirections,
 * so the request carries no arguments and a fresh object is returned on each call.
 */
package com.selverex.tobap.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.selverex.tobap.R

/**
 * The private constructor blocks instances, so callers use only the companion functions.
 */
class ObservationFilterFragmentDirections private constructor() {
    companion object {
        /**
         * A caller passes the result to NavController.navigate, which follows the action id and
         * needs that action to exist in the current navigation graph.
         */
        fun actionObservationFilterFragmentToFilterClassesFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_observationFilterFragment_to_filterClassesFragment)

        fun actionObservationFilterFragmentToFilterLearnersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_observationFilterFragment_to_filterLearnersFragment)

        fun actionObservationFilterFragmentToFilterObserversFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_observationFilterFragment_to_filterObserversFragment)

        fun actionObservationFilterFragmentToFilterLearnerTagsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_observationFilterFragment_to_filterLearnerTagsFragment)

        fun actionObservationFilterFragmentToFilterFrameworksFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_observationFilterFragment_to_filterFrameworksFragment)

        fun actionObservationFilterFragmentToFilterLevelsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_observationFilterFragment_to_filterLevelsFragment)

        fun actionObservationFilterFragmentToFilterCategoryFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_observationFilterFragment_to_filterCategoryFragment)

        fun actionObservationFilterFragmentToFilterObservationTagsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_observationFilterFragment_to_filterObservationTagsFragment)
    }
}
