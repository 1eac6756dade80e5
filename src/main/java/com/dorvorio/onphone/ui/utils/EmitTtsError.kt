/*
 * Emits a TtsEvent carrying the utterance id and its numeric error code.
 */
package com.dorvorio.onphone.ui.utils

import unnamed.TtsEvent

suspend fun TtsManager.emitError(utteranceId: String, code: Int) {
    _events.emit(TtsEvent(utteranceId, code))
}
