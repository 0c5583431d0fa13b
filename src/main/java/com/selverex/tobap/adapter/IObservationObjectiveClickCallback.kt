/*
 * Declares the callback invoked with a clicked objective and the isNextStepObjectives flag.
 */
package com.selverex.tobap.adapter

import com.selverex.tobap.db.entity.ObjectiveEntity

interface IObservationObjectiveClickCallback {
    fun onClick(objective: ObjectiveEntity, isNextStepObjectives: Boolean)
}
