/*
 * A serializable phone-number endpoint whose type is always phone.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
data class PhoneChannelEndpoint(
    val number: String,
) : ChannelEndpoint() {
    override val type: VoiceChannelType = VoiceChannelType.phone
}
