/*
 * Forwards each emitted list of product details to the special offer fragment by starting
 * handleConnectProductDetails through launchMain in the fragment's lifecycle scope.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.utils.extensions.launchMain
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialOfferProductDetailsCollector(
    private val fragment: SpecialOfferPaywallFragment
) : FlowCollector<List<ProductDetails>> {

    override suspend fun emit(value: List<ProductDetails>) {
        // Emit returns right after launching, so the flow does not wait for the handling to
        // finish.
        fragment.lifecycleScope.launchMain {
            fragment.handleConnectProductDetails(value)
        }
    }
}
