/*
 * Waits five seconds, then calls onTimeout unless cancelled first.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import kotlinx.coroutines.delay

private suspend fun TopAlertAutoHide(onTimeout: () -> Unit) {
    delay(5000)
    onTimeout()
}
