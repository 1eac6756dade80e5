/*
 * Passes each emitted list of product details to the subscription expired fragment's
 * handleConnectProductDetails, launched with launchMain in the fragment's lifecycle scope.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.utils.extensions.launchMain
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector

internal class SubscriptionExpiredProductDetailsCollector(
    private val fragment: SubscriptionExpiredFragment
) : FlowCollector<List<ProductDetails>> {

    override suspend fun emit(value: List<ProductDetails>) {
        // Emit returns after launching, so the handler does not hold back the next upstream
        // emission.
        fragment.lifecycleScope.launchMain {
            fragment.handleConnectProductDetails(value)
        }
    }
}
