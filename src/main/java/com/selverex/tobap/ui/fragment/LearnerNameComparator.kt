/*
 * Orders learners by their names, comparing the two name values through compareValues.
 */
package com.selverex.tobap.ui.fragment

import com.selverex.tobap.model.domain.Learner

import kotlin.comparisons.compareValues

class LearnerNameComparator<T> : Comparator<Learner> {
    override fun compare(o1: Learner, o2: Learner): Int = compareValues(o1.name, o2.name)
}
