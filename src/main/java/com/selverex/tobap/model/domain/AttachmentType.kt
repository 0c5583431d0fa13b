/*
 * Maps integer codes to attachment kinds.
 */
package com.selverex.tobap.model.domain

enum class AttachmentType(val type: Int) {
    FILE(0),
    EXTERNAL_URL(1);

    companion object {
        /**
         * Unmatched codes, null included, fall back to EXTERNAL_URL, so from(7) returns
         * EXTERNAL_URL.
         */
        fun from(type: Int?): AttachmentType {
            values().forEach {
                if (it.type == type) {
                    return it
                }
            }
            return EXTERNAL_URL
        }
    }
}
