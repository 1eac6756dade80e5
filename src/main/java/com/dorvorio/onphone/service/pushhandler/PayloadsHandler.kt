/*
 * Base handler that is itself a suspend function of a push's data map: it passes the "payloads"
 * entry to handlePayloads, and returns fallbackResult if that key is missing or the subclass
 * returns null.
 */
package com.dorvorio.onphone.service.pushhandler

import com.dorvorio.onphone.utils.AppLog

abstract class PayloadsHandler(
    protected val fallbackResult: HandlerResult = HandlerResult(true),
) : suspend (Map<String, String>) -> HandlerResult? {

    override suspend fun invoke(payload: Map<String, String>): HandlerResult? {
        val payloadsString = payload["payloads"] ?: return fallbackResult

        AppLog.log { "Handler called with payload: $payloadsString" }

        return handlePayloads(payloadsString) ?: fallbackResult
    }

    abstract suspend fun handlePayloads(payload: String): HandlerResult?
}
