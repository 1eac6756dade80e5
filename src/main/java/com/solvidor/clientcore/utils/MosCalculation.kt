package com.solvidor.clientcore.utils

import com.solvidor.clientcore.core.reducers.call.RTCStats

/**
 * A utility class for calculating audio quality scores.
 */
class MosCalculation {
    companion object {
        /**
         * Calculates the Mean Opinion Score (MOS) based on the provided statistics.
         *
         * @param stats The RTC statistics, including jitter, packet loss and packet count.
         * @return The calculated Mean Opinion Score (MOS).
         * - A MOS of 5 is perfect.
         * - A MOS between 4 and 5 is excellent.
         * - A MOS between 3 and 4 is good.
         * - A MOS between 2 and 3 is poor.
         * - A MOS between 1 and 2 is bad.
         */
        fun calculateMos(stats: RTCStats): Double {
            // Extract relevant parameters from stats
            val jitter: Double = stats.audioRecvJitter
            val packetsReceived = stats.audioRecvPackets
            val packetsLost = stats.audioRecvPacketsLost
            val totalPackets: Long = packetsReceived + packetsLost
            // Loss is a percentage, and zero packets gives 0 to avoid dividing by zero; e.g. 950
            // received and 50 lost gives 5.0.
            val packetLossRate = if (totalPackets > 0) (packetsLost.toDouble() / totalPackets) * 100.0 else 0.0

            // Effective latency; above 160 it degrades the R-factor more steeply
            val delay = jitter * 2 + 100.0 + 10
            // E.g. jitter 20 gives delay 150 and delayEffect 3.75, so with 5% loss rFactor = 93.2
            // - 3.75 - 12.5 = 76.95 and the score is about 3.90.
            val delayEffect = if (delay < 160) delay / 40 else (delay - 120) / 10

            var rFactor = 93.2 - delayEffect - (packetLossRate * 2.5)
            // Only a lower bound is applied; with zero jitter and loss rFactor peaks at 93.2 -
            // 2.75 = 90.45.
            rFactor = if (rFactor < 1.0) 1.0 else rFactor

            return 1 + (0.035 * rFactor) + (0.000007 * rFactor * (rFactor - 60) * (100 - rFactor))
        }
    }
}
