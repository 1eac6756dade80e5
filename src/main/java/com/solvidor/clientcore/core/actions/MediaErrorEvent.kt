/*
 * Media event that pairs an id with the media client error it reports.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.errors.MediaClientError

data class MediaErrorEvent(
    override val id: String,
    val error: MediaClientError
) : MediaEvent
