/*
 * Logs HelperShown when the provider's current chat type is ONPHONE_HELPER; for any other type,
 * run does nothing.
 */
package com.dorvorio.onphone.ui.screen.ai.chat

import com.dorvorio.onphone.domain.model.ai.AiChatType
import unnamed.AnalyticsLogger
import unnamed.ChatTypeProvider
import com.dorvorio.onphone.domain.analytic.event.HelperShown

class LogHelperShownEffect(
    private val chatTypeProvider: ChatTypeProvider,
    private val eventSink: AnalyticsLogger,
) {
    fun run() {
        // The type is read each time run is called, not when the effect is built.
        if (chatTypeProvider.get() == AiChatType.ONPHONE_HELPER) {
            eventSink.log(HelperShown)
        }
    }
}
