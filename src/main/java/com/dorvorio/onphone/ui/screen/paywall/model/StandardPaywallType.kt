/*
 * Lists the standard paywall variants as plain enum constants without data.
 */
package com.dorvorio.onphone.ui.screen.paywall.model

enum class StandardPaywallType {
    MAIN,
    AI_PAYWALL,
    CHECK_IN_PAYWALL,
    ADS,
    CALL_RECORDING,
    CALL_FORWARDING
}
