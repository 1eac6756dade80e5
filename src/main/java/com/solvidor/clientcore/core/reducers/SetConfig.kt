package com.solvidor.clientcore.core.reducers

import com.solvidor.clientcore.redux.Actionable

/**
 * The client's configuration: hosts, socket path and switches.
 */
internal data class SetConfig(
    val websocketUrl: String,
    val websocketPath: String,
    val apiUrl: String,
    val enableWebsocketInvites: Boolean,
    val osFamily: String,
    val osVersion: String,
    val sdkName: String,
    val rtcStatsTelemetry: Boolean,
    val autoReconnectMedia: Boolean,
    val enableNoiseSuppression: Boolean,
) : Actionable
