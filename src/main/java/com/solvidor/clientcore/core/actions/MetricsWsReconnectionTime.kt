package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * The answer to [MetricsWsReconnectionTimeReq].
 */
@Serializable
internal class MetricsWsReconnectionTime : ApiResponse
