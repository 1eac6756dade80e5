package com.solvidor.clientcore.core.api

/**
 * The values a client starts with when its config names none.
 */
object DefaultConfig {
    val REGION: ClientConfigRegion = ClientConfigRegion.US
    val LOGGING_LEVEL: LoggingLevel = LoggingLevel.Warn
}
