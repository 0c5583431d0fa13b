/*
 * Builds a Learner from its database entity. It takes the display name as the name and the
 * selection flag from the caller, and isDeleted keeps its default of false.
 */
package com.selverex.tobap.model.domain

import androidx.databinding.ObservableBoolean

import com.selverex.tobap.db.entity.LearnerEntity

fun LearnerEntity.getLearner(isSelected: Boolean): Learner {
    return Learner(
        id = id,
        name = displayName,
        portraitUrl = portraitUrl,
        schoolId = schoolId,
        isSelected = ObservableBoolean(isSelected)
    )
}
