package com.dorvorio.onphone.viewmodel.ai

import com.android.billingclient.api.Purchase

internal class AiChatViewModelShowChatAdsResolver {
    suspend operator fun invoke(purchases: List<Purchase>, adFreeOverride: Boolean?, showAds: Boolean): Boolean {
        // Without an explicit value, any matching purchase makes the chat ad-free
        val adFree = adFreeOverride ?: purchases.any { it.e() }
        // For example, override false and showAds true show ads even with purchases.
        return !adFree && showAds
    }
}
