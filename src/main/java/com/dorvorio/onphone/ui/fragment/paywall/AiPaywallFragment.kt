/*
 * Paywall for the AI feature: reuses the base paywall fragment unchanged and only supplies
 * AI_PAYWALL as its type.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import com.dorvorio.onphone.ui.dialog.BaseStandardPaywallFragment
import com.dorvorio.onphone.ui.screen.paywall.model.StandardPaywallType

class AiPaywallFragment : BaseStandardPaywallFragment() {
    override fun getPaywallType(): StandardPaywallType = StandardPaywallType.AI_PAYWALL
}
