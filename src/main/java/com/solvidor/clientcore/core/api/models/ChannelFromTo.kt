package com.solvidor.clientcore.core.api.models

import kotlinx.serialization.Serializable

/**
 * From or To info for channel
 *
 * @property type of From or To
 * @property number belonging to From or To
 * @property user information for From or To
 */
@Serializable
data class ChannelFromTo(
    val type: String? = null,
    val number: String? = null,
    val user: String? = null
)
