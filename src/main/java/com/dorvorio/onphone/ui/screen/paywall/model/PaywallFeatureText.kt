/*
 * Lists the paywall feature-text choices as plain enum constants carrying no data.
 */
package com.dorvorio.onphone.ui.screen.paywall.model

enum class PaywallFeatureText {
    RESERVED_NUMBER,
    RESERVED_NUMBER_VARIANT2,
    UNLIMITED_AI_FEATURES,
    NO_ADS,
    WORKS_FOR_VERIFICATION,
    NO_SIM_NEEDED,
    DAILY_CHECK_IN,
    CALL_RECORDING,
    CALL_RECORDING_AUTOMATICALLY
}
