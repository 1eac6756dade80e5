/*
 * Serializable holder of per-channel lists for a user, each null by default, with an internal
 * check for whether no channel is set.
 */
package com.solvidor.clientcore.core.api.models

import kotlinx.serialization.Serializable

@Serializable
data class UserChannels(
    val app: List<Channel>? = null,
    val phone: List<Channel>? = null,
    val pstn: List<Channel>? = null,
    val sip: List<Channel>? = null,
    val vbc: List<Channel>? = null,
    val websocket: List<Channel>? = null,
    val sms: List<Channel>? = null,
    val mms: List<Channel>? = null,
    val whatsapp: List<Channel>? = null,
    val viber: List<Channel>? = null,
    val messenger: List<Channel>? = null
) {
    /**
     * Data-class equality against an all-null instance, so a channel set to an empty list still
     * makes this false.
     */
    internal val isEmpty get() = this == UserChannels()
}
