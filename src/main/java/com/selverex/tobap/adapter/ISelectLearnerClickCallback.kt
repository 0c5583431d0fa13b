/*
 * Declares the callback invoked with the clicked learner.
 */
package com.selverex.tobap.adapter

import com.selverex.tobap.model.domain.Learner

interface ISelectLearnerClickCallback {
    fun onClick(learner: Learner)
}
