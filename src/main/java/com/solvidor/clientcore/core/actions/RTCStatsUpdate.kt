/*
 * Carries an RTCStats value with the overriding id, typed as a MediaEvent.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.reducers.call.RTCStats

data class RTCStatsUpdate(
    override val id: String,
    val rtcStats: RTCStats,
) : MediaEvent
