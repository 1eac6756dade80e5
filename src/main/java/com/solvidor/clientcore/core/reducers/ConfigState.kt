package com.solvidor.clientcore.core.reducers

/**
 * The configuration in force; hosts are null until a [SetConfig] arrives.
 */
internal data class ConfigState(
    var wsHost: String? = null,
    var wsPath: String? = null,
    var httpHost: String? = null,
    var rtcStatsHost: String? = null,
    var sdkName: String? = null,
    var osFamily: String? = null,
    var osRevision: String? = null,
    var enableWebsocketInvites: Boolean = false,
    var rtcStatsTelemetry: Boolean = false,
    var autoReconnectMedia: Boolean = true,
    var enableNoiseSuppression: Boolean = false,
)
