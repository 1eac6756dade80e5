/*
 * Holds one required id string; as a data class, equality compares only that id.
 */
package com.solvidor.clientcore.core.api.models

data class VoiceLeg(
    val id: String,
)
