/*
 * Observation states, each with an integer code and a display label.
 */
package com.selverex.tobap.model.domain

enum class ObservationStatus(val status: Int) {
    DRAFT(0),
    COMPLETED(1);

    fun getDescription(): String {
        return when (this) {
            DRAFT -> "Draft"
            COMPLETED -> "Completed"
        }
    }
}
