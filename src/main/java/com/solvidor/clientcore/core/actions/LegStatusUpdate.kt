/*
 * Serializable CSEvent reporting one leg's current status, direction and type, along with its list
 * of earlier status entries.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
data class LegStatusUpdate(
    val direction: String,
    val leg_id: String,
    val status: String,
    val type: String,
    val statusHistory: List<LegStatusHistory>
): CSEvent
