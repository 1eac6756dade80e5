/*
 * Emits the number from a number purchase request payload to the app repository's updates; without
 * a payload nothing happens.
 */
package com.dorvorio.onphone.service

import com.dorvorio.onphone.domain.model.NumberPurchaseRequest

internal suspend fun VoiceFirebaseMessagingService.handleNumberPurchaseRequest(data: Map<String, String>) {
    data["payloads"]?.let {
        val purchaseRequest = gson.fromJson(it, NumberPurchaseRequest::class.java)
        appRepositoryLazy.value.updates.emit(purchaseRequest.number)
    }
}
