package com.dorvorio.onphone.domain.analytic.event

/** The AI chat's report of a wrong answer was flagged. */
object ReportFlagged : AnalyticEvent("ai_chat_report_flagged")

/** The helper chat was shown. */
object HelperShown : AnalyticEvent("ai_helper_shown")

/** An event named by its caller, with its [params]. */
class AnalyticsEvent(eventName: String, params: Map<String, String>) : AnalyticEvent(eventName) {
    init {
        this.params += params
    }
}
