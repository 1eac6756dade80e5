/*
 * Waits five seconds, then calls onAutoHide unless cancelled first.
 */
package com.dorvorio.onphone.ui.screen.ai.chat.components

import kotlinx.coroutines.delay

private suspend fun TopAlertAutoHideAlt(onAutoHide: () -> Unit) {
    delay(5000)
    onAutoHide()
}
