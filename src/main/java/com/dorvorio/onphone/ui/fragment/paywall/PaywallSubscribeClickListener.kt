/*
 * Starts a subscription purchase for the product the listener was built with. It logs the
 * subscribe event with the product id and a fragment-specific place value, then opens the Play
 * Billing purchase flow from the fragment's activity. type picks the fragment class: 0 is
 * DiscountFragment, 1 is OnPhoneProPaywallFragment, and anything else is
 * SubscriptionExpiredFragment.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import android.view.View
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.launchBillingFlow
import com.android.billingclient.api.ProductDetails

class PaywallSubscribeClickListener(
    val fragment: BaseFragment, val productDetails: ProductDetails, val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val productId = productDetails.productId
        // type selects the paywall fragment this listener was created for
        when (type) {
            0 -> (fragment as DiscountFragment).apply {
                subscriptionTracker.logSubscribe(discountOffer, productId)
                // The event is logged first. When billingClient is null, no flow is launched, but
                // the subscribe event has already been recorded.
                billingRepository.billingClient?.launchBillingFlow(
                    requireActivity(), productDetails
                )
            }

            1 -> (fragment as OnPhoneProPaywallFragment).apply {
                subscriptionTracker.logSubscribe(paywallPlace, productId)
                billingRepository.billingClient?.launchBillingFlow(
                    requireActivity(), productDetails
                )
            }

            else -> (fragment as SubscriptionExpiredFragment).apply {
                subscriptionTracker.logSubscribe(place, productId)
                billingRepository.billingClient?.launchBillingFlow(
                    requireActivity(), productDetails
                )
            }
        }
    }
}
