package com.solvidor.clientcore.core.api

/**
 * Set the default logging level for this lib.
 *
 * @param level the [LoggingLevel] value to use
 */
fun setDefaultLoggingLevel(
    level: LoggingLevel
) {
    // This writes the shared companion property, so the level also applies to ClientConfig
    // instances built earlier.
    ClientConfig.loggingLevel = level
}
