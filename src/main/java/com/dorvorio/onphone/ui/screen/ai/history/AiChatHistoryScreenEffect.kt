package com.dorvorio.onphone.ui.screen.ai.history

import kotlinx.coroutines.channels.SendChannel
import unnamed.ScreenEvent

// Reports the screen event once when the effect starts
internal suspend fun aiChatHistoryScreenEffect(sink: SendChannel<ScreenEvent>) {
    sink.send(ScreenEvent.OPENED)
}
