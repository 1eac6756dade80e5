/*
 * A member's standing in a conversation; each value serializes under its own uppercase name,
 * UNKNOWN included.
 */
package com.solvidor.clientcore.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MemberState {
    @SerialName("INVITED") INVITED,
    @SerialName("JOINED") JOINED,
    @SerialName("LEFT") LEFT,
    @SerialName("UNKNOWN") UNKNOWN
}
