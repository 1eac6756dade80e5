package com.dorvorio.onphone.ui.fragment.paywall

import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.utils.extensions.launchMain
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector

class DiscountProductDetailsCollector(val fragment: DiscountFragment) :
    FlowCollector<List<ProductDetails>?> {
    override suspend fun emit(value: List<ProductDetails>?) {
        // A null list is passed through unchanged, so handleConnectProductDetails must handle it.
        launchMain(fragment.lifecycleScope) { fragment.handleConnectProductDetails(value) }
    }
}
