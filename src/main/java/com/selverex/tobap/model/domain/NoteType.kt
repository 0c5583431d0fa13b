/*
 * Kinds of note author, each with an integer code.
 */
package com.selverex.tobap.model.domain

enum class NoteType(val type: Int) {
    TEACHER(0),
    PARENT(1)
}
