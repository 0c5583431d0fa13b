/*
 * Declares click, delete and long-click callbacks for a learner; long-click returns whether it
 * consumed the event.
 */
package com.selverex.tobap.adapter

import com.selverex.tobap.db.entity.LearnerEntity

interface IObservationLearnerClickCallback {
    fun onClick(learner: LearnerEntity)
    fun onDelete(learner: LearnerEntity)
    fun onLongClick(learner: LearnerEntity): Boolean
}
