/*
 * Maps each suggestion setting to its display label and back, so settings can be stored and shown
 * as text.
 */
package com.selverex.tobap.model.domain

enum class SuggestionOptions(val type: String) {

    ALWAYS_SUGGEST("Always Suggest"),
    REQUIRE_CONFIRMATION("Require Confirmation"),
    OFF("Off");

    companion object {
        /**
         * Exact, case-sensitive label match; for example "always suggest" or any unknown label
         * falls back to OFF.
         */
        fun get(type: String): SuggestionOptions {
            return when (type) {
                ALWAYS_SUGGEST.type -> ALWAYS_SUGGEST
                REQUIRE_CONFIRMATION.type -> REQUIRE_CONFIRMATION
                else -> OFF
            }
        }
    }
}
