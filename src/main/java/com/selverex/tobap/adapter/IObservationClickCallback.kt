/*
 * Declares observation click callbacks; the long-click handler returns whether it consumed the
 * event.
 */
package com.selverex.tobap.adapter

import com.selverex.tobap.model.data.IObservation

interface IObservationClickCallback {
    fun onClick(observation: IObservation)
    fun onLongClick(observation: IObservation): Boolean
}
