/*
 * Serializable wrapper holding an invited user's audio settings, which may be null.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
internal data class InvitedUserMedia(
    val audio_settings: UserAudio?,
)
