package com.solvidor.clientcore.core.middlewares.http

/**
 * Endpoints of the RTC stats collector (sent without authorisation).
 */
sealed class RtcStatsEndpoints : HttpEndpoints {
    object RTCStats : RtcStatsEndpoints() {
        override fun url(): String = "/rtc/stats"
    }
}
