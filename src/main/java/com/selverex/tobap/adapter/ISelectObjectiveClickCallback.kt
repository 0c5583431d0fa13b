/*
 * Declares the callback invoked with the clicked objective.
 */
package com.selverex.tobap.adapter

import com.selverex.tobap.db.entity.ObjectiveEntity

interface ISelectObjectiveClickCallback {
    fun onClick(objective: ObjectiveEntity)
}
