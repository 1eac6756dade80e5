/*
 * Builds a CoreClient with the given logger, a BasicHTTPClient and a SocketClient, and both
 * clients share one executor for delivering results. The overload that takes a MediaClient passes
 * it to build() and returns a CoreClientWithMedia. The other overload returns a plain CoreClient.
 */
@file:JvmName("CoreKt")

package com.solvidor.android_core

import com.solvidor.clientcore.core.CoreClient
import com.solvidor.clientcore.core.CoreClientWithMedia
import com.solvidor.clientcore.core.logging.LoggerAdapter
import com.solvidor.clientcore.core.middlewares.media.MediaClient
import java.util.concurrent.ExecutorService

@InternalSolvidorAPI
fun initialiseCore(loggerAdapter: LoggerAdapter, mediaClient: MediaClient, executor: ExecutorService, sdkName: String): CoreClientWithMedia =
    CoreClient.Builder().logger(loggerAdapter)
    .http(BasicHTTPClient(executor, sdkName)).socket(SocketClient(executor)).build(mediaClient)

@InternalSolvidorAPI
fun initialiseCore(loggerAdapter: LoggerAdapter, executor: ExecutorService, sdkName: String): CoreClient =
    CoreClient.Builder().logger(loggerAdapter)
    .http(BasicHTTPClient(executor, sdkName)).socket(SocketClient(executor)).build()
