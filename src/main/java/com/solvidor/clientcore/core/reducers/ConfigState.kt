package com.solvidor.clientcore.core.reducers

/**
 * The configuration in force; hosts are null until a [SetConfig] arrives.
 */
internal data class ConfigState(
    val wsHost: String? = null,
    val wsPath: String? = null,
    val httpHost: String? = null,
    val rtcStatsHost: String? = null,
    val sdkName: String? = null,
    val osFamily: String? = null,
    val osRevision: String? = null,
    val enableWebsocketInvites: Boolean = false,
    val rtcStatsTelemetry: Boolean = false,
    val autoReconnectMedia: Boolean = true,
    val enableNoiseSuppression: Boolean = false,
)
