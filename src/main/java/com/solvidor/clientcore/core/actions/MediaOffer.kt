/*
 * Media event that carries an SDP offer string under an id.
 */
package com.solvidor.clientcore.core.actions

data class MediaOffer(
    override val id: String,
    val sdp: String,
) : MediaEvent
