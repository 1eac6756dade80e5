package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.utils.CustomExportEnum

/**
 * The status of a leg in a leg:status:update event.
 */
@CustomExportEnum
enum class LegStatus {
    started,
    ringing,
    answered,
    completed;

    companion object {
        /** The status named by [status] (case ignored), or null for one this SDK does not know. */
        fun of(status: String): LegStatus? = values().firstOrNull { it.name.equals(status, ignoreCase = true) }
    }
}
