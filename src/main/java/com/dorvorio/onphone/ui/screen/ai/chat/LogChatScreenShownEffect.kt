/*
 * Logs an analytics event saying the image-generation chat screen was shown, with the aspect ratio
 * and style of the image options as parameters.
 */
package com.dorvorio.onphone.ui.screen.ai.chat

import com.dorvorio.onphone.domain.analytic.event.AnalyticsEvent
import unnamed.AnalyticsLogger
import unnamed.ImageOptions
import unnamed.analyticsName

class LogChatScreenShownEffect(
    private val imageOptions: ImageOptions?,
    private val eventSink: AnalyticsLogger,
) {
    fun run() {
        // With null image options nothing is logged, so a chat without image settings sends no
        // event.
        imageOptions?.let {
            eventSink.log(
                AnalyticsEvent(
                    eventName = "image_generation_ai_chat_screen_shown",
                    params = mapOf(
                        "image_size" to it.aspectRatio().analyticsName(),
                        "image_style" to it.style().analyticsName(),
                    ),
                )
            )
        }
    }
}
