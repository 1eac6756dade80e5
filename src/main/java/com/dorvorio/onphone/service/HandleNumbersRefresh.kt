/*
 * Emits Unit on the app repository's refresh requests and does not read the message data.
 */
package com.dorvorio.onphone.service

internal suspend fun VoiceFirebaseMessagingService.handleNumbersRefresh() {
    appRepositoryLazy.value.refreshRequests.emit(Unit)
}
