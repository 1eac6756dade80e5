package com.dorvorio.onphone.ui.screen.ai.history

import unnamed.EventSink
import unnamed.ScreenEvent

// Reports the screen event once when the effect starts
internal suspend fun aiChatHistoryScreenEffect(sink: EventSink) {
    sink.send(ScreenEvent.OPENED)
}
