/*
 * Emits a TtsEvent for the utterance with a null code, unlike emitError.
 */
package com.dorvorio.onphone.ui.utils

import unnamed.TtsEvent

suspend fun TtsManager.emitDone(utteranceId: String) {
    _events.emit(TtsEvent(utteranceId, null))
}
