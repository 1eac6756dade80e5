/*
 * Suspends while passing each event from the speech controller's events flow to onResult, in
 * order.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import com.dorvorio.onphone.ui.utils.TextToSpeechController

private suspend fun PlayTextToSpeechCollect(
    speechService: TextToSpeechController,
    onResult: suspend (Any?) -> Unit,
) {
    speechService.events.collect { onResult(it) }
}
