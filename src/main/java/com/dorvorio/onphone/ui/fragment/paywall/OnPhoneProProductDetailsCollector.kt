/*
 * Forwards each product-details emission to OnPhoneProPaywallFragment.handleConnectProductDetails
 * on the main dispatcher within the fragment's lifecycle scope, replacing a null list with an
 * empty one so the handler never receives null.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class OnPhoneProProductDetailsCollector(val fragment: OnPhoneProPaywallFragment) :
    FlowCollector<List<ProductDetails>?> {
    override suspend fun emit(value: List<ProductDetails>?) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.handleConnectProductDetails(value.orEmpty())
        }
    }
}
