/*
 * Declares the callback invoked with the clicked observation and its media.
 */
package com.selverex.tobap.adapter

import com.selverex.tobap.db.entity.ObservationWithMedia

interface IObservationListClickCallback {
    fun onClick(observation: ObservationWithMedia)
}
