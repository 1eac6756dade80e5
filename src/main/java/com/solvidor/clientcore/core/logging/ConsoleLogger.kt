package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.ClientConfig
import com.solvidor.clientcore.core.api.LoggingLevel

/**
 * A logger named "SolvidorConsoleLogger" that uses the default topics
 * @see BaseSolvidorLogger
 */
public class ConsoleLogger internal constructor(
    minLogLevel: LoggingLevel = ClientConfig.loggingLevel
) : BaseSolvidorLogger("SolvidorConsoleLogger", minLogLevel) {

    /**
     * toList makes a separate list, so this logger's topics don't share storage with
     * Topic.DEFAULT.
     */
    override val topics: List<Topic> =
        Topic.DEFAULT.flatten()
}
