/*
 * Describes an observation media item's id, owning observation, file path, sync state and video
 * flag.
 */
package com.selverex.tobap.model.data

interface IObservation {
    val id: Long
    var observationId: Long
    var path: String
    val isSynchronized: Boolean
    val isVideo: Boolean
}
