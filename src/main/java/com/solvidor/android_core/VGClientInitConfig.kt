/*
 * Adds start-up settings to the client config: the logging level, extra custom loggers and whether
 * to turn off the built-in logger, while the region goes to the base config.
 */
package com.solvidor.android_core

import com.solvidor.clientcore.core.api.ClientConfig
import com.solvidor.clientcore.core.api.ClientConfigRegion
import com.solvidor.clientcore.core.api.DefaultConfig
import com.solvidor.clientcore.core.api.LoggingLevel
import com.solvidor.clientcore.core.logging.SolvidorLogger

class VGClientInitConfig @JvmOverloads constructor(
    var loggingLevel: LoggingLevel = ClientConfig.loggingLevel,
    /**
     * List of custom logger implementations
     */
    var customLoggers: List<SolvidorLogger> = listOf(),
    var disableInternalLogger: Boolean = false,
    region: ClientConfigRegion = DefaultConfig.REGION
) : VGClientConfig(region = region)
