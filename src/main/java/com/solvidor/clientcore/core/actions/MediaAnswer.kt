/*
 * Media event that carries an SDP answer string under an id.
 */
package com.solvidor.clientcore.core.actions

data class MediaAnswer(
    override val id: String,
    val sdp: String,
) : MediaEvent
