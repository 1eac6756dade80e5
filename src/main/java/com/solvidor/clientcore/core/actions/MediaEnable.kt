/*
 * Media event for enabling media; each instance built without localMedia gets its own new
 * MediaTransport.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.conversation.MediaTransport

data class MediaEnable(
    override val id: String,
    val localMedia: MediaTransport = MediaTransport()
) : MediaEvent
