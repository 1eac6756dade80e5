/*
 * Holds what a client needs to connect: API and websocket addresses, platform and SDK identity,
 * and flags for stats telemetry, media reconnection and noise suppression. The companion's config
 * factory builds one from a region and caller choices, filling the remaining fields with fixed
 * values.
 */
package com.solvidor.clientcore.core.api

data class ClientConfig(
    val apiUrl: String,
    val websocketUrl: String,
    val websocketPath: String,
    val enableWebsocketInvites: Boolean,
    val osFamily: String,
    val osRevision: String,
    val sdkName: String,
    val rtcStatsTelemetry: Boolean,
    val statsInterval: Number,
    val shouldRegisterStats: Boolean,
    val autoReconnectMedia: Boolean,
    val enableNoiseSuppression: Boolean
) {
    companion object {
        /**
         * One process-wide value kept outside every instance, so changing it affects all configs;
         * setDefaultLoggingLevel writes it.
         */
        var loggingLevel: LoggingLevel = DefaultConfig.LOGGING_LEVEL

        /**
         * The region supplies both URLs, while websocketPath, a statsInterval of 5000 and
         * shouldRegisterStats = true are fixed here and cannot be chosen by callers.
         */
        fun config(region: ClientConfigRegion, osFamily: String, osRevision: String, sdkName: String, enableWebSocketInvites: Boolean = false, rtcStatsTelemetry: Boolean = true, autoReconnectMedia: Boolean = true, enableNoiseSuppression: Boolean = false): ClientConfig {
            return ClientConfig(
                apiUrl = region.apiUrl,
                websocketUrl = region.websocketUrl,
                websocketPath = "/v2/rtc",
                enableWebsocketInvites = enableWebSocketInvites,
                osFamily = osFamily,
                osRevision = osRevision,
                sdkName = sdkName,
                rtcStatsTelemetry = rtcStatsTelemetry,
                statsInterval = 5000,
                shouldRegisterStats = true,
                autoReconnectMedia = autoReconnectMedia,
                enableNoiseSuppression = enableNoiseSuppression
            )
        }
    }
}
