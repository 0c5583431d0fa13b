/*
 * Declares three status values; the annotation silences unused-declaration warnings.
 */
package com.selverex.tobap.repository

@Suppress("unused")
enum class Status {
    RUNNING,
    SUCCESS,
    FAILED
}
