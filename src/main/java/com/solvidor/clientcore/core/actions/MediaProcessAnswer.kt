/*
 * Media event that carries an SDP answer string to process for an id.
 */
package com.solvidor.clientcore.core.actions

data class MediaProcessAnswer(
    override val id: String,
    val sdp: String,
) : MediaEvent
