/*
 * Reacts to a balance push by signalling balanceChangedFlow, then applying any balance carried in
 * the nested "payloads" JSON to local storage.
 */
package com.dorvorio.onphone.service.pushhandler

import org.json.JSONObject
import timber.log.Timber

class BalanceChangedHandlerInvokeBlock(
    private val dependencies: BalanceChangeDependencies,
    private val payloads: Map<String, String>
) {

    suspend fun invoke(): HandlerResult {

        try {
            // If this emit fails, the handler logs the error and returns at once, skipping the
            // balance update.
            dependencies.appRepository._balanceChangedFlow.emit(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            return HandlerResult(true)
        }
        try {
            if (payloads.containsKey("payloads")) {
                payloads["payloads"]?.let {
                    val json = JSONObject(it)
                    // A missing or non-numeric balance yields -1 and is skipped, while
                    // {"balance":150} stores 150.
                    val newBalance = json.optInt("balance", -1)
                    if (newBalance >= 0) {
                        dependencies.updateLocalBalance.execute(newBalance)
                    }
                }

            }
        } catch (e: java.lang.Exception) {
            Timber.e(e)
        }
        return HandlerResult(true)
    }
}
