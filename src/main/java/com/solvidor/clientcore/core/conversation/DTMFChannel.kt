/*
 * Serializable DTMF channel; absent fields decode to a null id and an "app" type.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
data class DTMFChannel(
    val id: String? = null,
    val type: String = "app",
)
