package com.solvidor.clientcore.core.api.models

import kotlinx.serialization.Serializable

/**
 * Channel object
 *
 * @property id identifier of the channel
 * @property number number part of the channel
 */
@Serializable
data class Channel(
    val id: String? = null,
    val number: String? = null
)
