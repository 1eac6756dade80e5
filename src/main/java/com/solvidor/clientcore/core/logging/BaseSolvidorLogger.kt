package com.solvidor.clientcore.core.logging

import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Logger
import co.touchlab.kermit.LoggerConfig
import co.touchlab.kermit.Severity

import com.solvidor.clientcore.core.SdkInfo
import com.solvidor.clientcore.core.api.LoggingLevel
import com.solvidor.clientcore.core.generateUUID

/**
 * Abstract logger that passes log messages to the Kermit log writers.
 *
 * @property config The configuration for the logger.
 * @property name The name of the logger.
 * @property uuid Five characters taken from a generated UUID.
 * @property version The SDK version.
 * @property rootTag The root tag for the logger.
 */
abstract class BaseSolvidorLogger(
    final override val name: String,
    final override val minLogLevel: LoggingLevel
) : SolvidorLogger {

    /**
     * The global Kermit writer list is read once, at construction, while the severity comes from
     * this logger's own level.
     */
    private val config = object : LoggerConfig {
        override val logWriterList: List<LogWriter> = Logger.config.logWriterList
        override val minSeverity: Severity = minLogLevel.toSev()
    }

    private val version = SdkInfo.version

    /**
     * Indices 1 to 5 inclusive give five characters and skip the first, e.g. "abcdefgh" yields
     * "bcdef".
     */
    private val uuid: String =
        generateUUID().slice(1..5)

    private val rootTag: String =
        "$name::solvidor.core.$uuid.$version"

    private val kermitLogger = Logger(config = config)

    final override fun onLog(
        logLevel: LoggingLevel,
        topic: Topic,
        message: String,
        e: Throwable?
    ) {
        with(kermitLogger) {
            // Each tag is rootTag plus the topic, as
            // "name::solvidor.core.uuid.version.topicName.topicTag".
            config.logWriterList.forEach { writer ->
                writer.log(
                    severity = logLevel.toSev(),
                    message = message,
                    tag = "$rootTag.${topic.name}.${topic.tag}",
                    throwable = e
                )
            }
        }
    }
}
