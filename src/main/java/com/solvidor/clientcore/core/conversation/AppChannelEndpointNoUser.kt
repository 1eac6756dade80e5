/*
 * Singleton app endpoint with no user field, still reporting the app channel type.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
object AppChannelEndpointNoUser : ChannelEndpoint() {
    override val type: VoiceChannelType = VoiceChannelType.app
}
