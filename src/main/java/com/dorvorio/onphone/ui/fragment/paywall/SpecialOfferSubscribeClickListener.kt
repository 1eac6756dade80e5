/*
 * On a subscribe tap, logs the event with the fragment's place and product id, then starts the
 * billing flow for the bound product details on the fragment's activity.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import android.view.View
import com.dorvorio.onphone.utils.extensions.launchBillingFlow
import com.android.billingclient.api.ProductDetails

internal class SpecialOfferSubscribeClickListener(
    private val fragment: SpecialOfferPaywallFragment,
    private val productDetails: ProductDetails
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.subscriptionTracker.logSubscribe(
            fragment.place,
            productDetails.productId
        )

        // The subscribe event is logged even when the billing client is null, in which case no
        // flow starts.
        val billingClient = fragment.billingRepository.billingClient ?: return
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        billingClient.launchBillingFlow(fragment.requireActivity(), productDetails)
    }
}
