/*
 * Counts an int state down by one each second, then calls onFinished.
 */
package com.dorvorio.onphone.ui.screen.paywall.components

import androidx.compose.runtime.MutableIntState
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

suspend fun MutableIntState.runCountdown(onFinished: () -> Unit) {
    // A value already at zero or below skips the loop and finishes at once.
    while (this.intValue > 0) {
        delay(1.seconds)
        this.intValue -= 1
    }
    onFinished()
}
