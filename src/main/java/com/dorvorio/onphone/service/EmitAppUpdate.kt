/*
 * Emits a Unit signal on the app repository's event flow from the messaging service.
 */
package com.dorvorio.onphone.service

internal suspend fun VoiceFirebaseMessagingService.emitAppUpdate() {
    appRepository.appEvents.emit(Unit)
}
