/*
 * Serializable string timestamps for an event; each field stays null when its key is missing.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class CSEventTimestamp(
    val created: String? = null,
    val updated: String? = null,
    val deleted: String? = null,
)
