/*
 * Stores three organisation flags in the PreferenceUtils preferences, each under its own fixed
 * key, and reads them back through properties.
 */
package com.selverex.tobap.common.utility

object OrgSettingsUtils {
    private const val IS_OBJECTIVE_VISIBLE_TO_PARENT = "2bap_is_objective_visible_to_parent"
    private const val NEXT_STEP_OBJECTIVES_VISIBLE = "2bap_next_step_objectives_visible"
    private const val PARENT_SHARE_REVIEW_ENABLED = "2bap_parent_share_review_enabled"

    /**
     * Returns null when the key was never written, so callers can tell an unknown setting apart
     * from false. Assigning null writes nothing and leaves any stored value in place.
     */
    var isObjectiveVisibleToParent: Boolean?
        get() {
            return if (PreferenceUtils.prefs.contains(IS_OBJECTIVE_VISIBLE_TO_PARENT)) {
                PreferenceUtils.prefs.getBoolean(IS_OBJECTIVE_VISIBLE_TO_PARENT, false)
            } else {
                null
            }
        }
        set(newValue) {
            newValue?.let {
                PreferenceUtils.editor
                    .putBoolean(IS_OBJECTIVE_VISIBLE_TO_PARENT, it)
                    .commit()
            }
        }

    var nextStepObjectivesVisible: Boolean?
        get() {
            return if (PreferenceUtils.prefs.contains(NEXT_STEP_OBJECTIVES_VISIBLE)) {
                PreferenceUtils.prefs.getBoolean(NEXT_STEP_OBJECTIVES_VISIBLE, false)
            } else {
                null
            }
        }
        set(newValue) {
            newValue?.let {
                PreferenceUtils.editor
                    .putBoolean(NEXT_STEP_OBJECTIVES_VISIBLE, it)
                    .commit()
            }
        }

    /**
     * Unlike the two nullable flags, a missing key reads as false and every assignment is stored.
     */
    var parentShareReviewEnabled: Boolean
        get() = PreferenceUtils.prefs.getBoolean(PARENT_SHARE_REVIEW_ENABLED, false)
        set(newValue) {
            PreferenceUtils.editor
                .putBoolean(PARENT_SHARE_REVIEW_ENABLED, newValue)
                .commit()
        }
}
