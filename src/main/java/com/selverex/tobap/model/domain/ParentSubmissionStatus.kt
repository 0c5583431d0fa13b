/*
 * Review states of a parent submission, coded 1 to 3, each with a display label.
 */
package com.selverex.tobap.model.domain

enum class ParentSubmissionStatus(val status: Int) {
    PENDING(1),
    APPROVED(2),
    REJECTED(3);

    fun getDescription(): String {
        return when (this) {
            PENDING -> "Pending"
            APPROVED -> "Approved"
            REJECTED -> "Rejected"
        }
    }
}
