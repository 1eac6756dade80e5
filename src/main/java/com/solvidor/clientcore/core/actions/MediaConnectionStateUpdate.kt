/*
 * Media event that reports a new media connection state for an id.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.media.MediaConnectionState

data class MediaConnectionStateUpdate(
    override val id: String,
    val state: MediaConnectionState
) : MediaEvent
