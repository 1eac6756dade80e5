/*
 * Holds one status and its date, both kept as plain strings, as a serializable CSEvent.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
data class LegStatusHistory(
    val status: String,
    val date: String
) : CSEvent
