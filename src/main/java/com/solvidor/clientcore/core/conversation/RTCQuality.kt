/*
 * Carries a call-quality report as serializable data; its snake_case property names are the
 * serialized keys, so renaming any changes the format.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
data class RTCQuality(
    val mos_score: Float,
    val quality_percentage: Float,
    val jitter_min_var: Float,
    val jitter_max_var: Float,
    val jitter_loss_rate: Float,
    val jitter_burst_rate: Float,
    val flaw_total: Int,
    val packet_cnt: Int,
    val packet_loss_perc: Float
)
