/*
 * Declares three fixed trigger constants, with ordinals in declaration order from APP_LAUNCH at 0
 * to PAYWALL_OPEN at 2.
 */
package com.dorvorio.onphone.data.repository

enum class BillingInAppMessageTrigger {
    APP_LAUNCH,
    APP_FOREGROUND,
    PAYWALL_OPEN
}
