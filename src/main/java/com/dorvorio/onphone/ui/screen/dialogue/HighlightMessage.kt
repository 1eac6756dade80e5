package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Marks the message as highlighted for two seconds.
internal suspend fun highlightMessage(state: MutableState<String?>, messageId: String) {
    state.value = messageId
    // 2000 ms. A later call that starts within this window is cleared when this one resets
    // the state.
    delay(2000)
    state.value = null
}
