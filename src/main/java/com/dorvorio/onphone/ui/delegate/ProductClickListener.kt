package com.dorvorio.onphone.ui.delegate

import android.view.View
import com.dorvorio.onphone.ui.fragment.paywall.TrialOfferPaywallFragment
import com.dorvorio.onphone.utils.extensions.launchBillingFlow
import com.android.billingclient.api.ProductDetails

/** The trial offer paywall's subscribe (2): logs the tap and starts the billing flow for [productDetails]. */
class ProductClickListener(
    private val id: Int,
    private val fragment: TrialOfferPaywallFragment,
    private val productDetails: ProductDetails,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (id != 2) return
        fragment.subscriptionTracker.logSubscribe(fragment.place, productDetails.productId)
        fragment.repository.billingClient?.launchBillingFlow(fragment.requireActivity(), productDetails)
    }
}
