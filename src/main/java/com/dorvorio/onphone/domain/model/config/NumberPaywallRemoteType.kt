/*
 * Maps number-paywall variants to remote string codes, with TIMER as the default variant.
 */
package com.dorvorio.onphone.domain.model.config

enum class NumberPaywallRemoteType(val code: String) {
    OLD_DISTRIBUTION("OldDistribution"),
    BASE("BaseNumberPaywall"),
    SIMPLE("SimpleNumberPaywall"),
    REVIEW("ReviewNumberPaywall"),
    TIMER("TimerNumberPaywall");

    companion object {
        val default: NumberPaywallRemoteType = TIMER
    }
}
