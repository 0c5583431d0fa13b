/*
 * Lists account roles with their string form; Account.role defaults to TEACHER's.
 */
package com.selverex.tobap.model.domain

enum class AccountRole(val role: String) {
    PARENT("PARENT"),
    TEACHER("TEACHER")
}
