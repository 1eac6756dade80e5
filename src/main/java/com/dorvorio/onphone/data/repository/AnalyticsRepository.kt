package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.domain.analytic.event.ScreenShown
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import unnamed.AnalyticsParams

/** Named analytics events with the screen they come from, logged through the app's tracker. */
class AnalyticsRepository(private val tracker: AnalyticTracker) {
    fun logEvent(name: String, params: AnalyticsParams, extra: Map<String, String>?) {
        tracker.log(ScreenShown(name).apply {
            this.params["screen_name"] = params.screenName
            extra?.let(this.params::putAll)
        })
    }
}
