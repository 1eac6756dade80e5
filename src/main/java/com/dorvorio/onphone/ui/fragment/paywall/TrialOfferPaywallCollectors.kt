/*
 * Collectors and a billing listener that link the trial offer paywall to its view model and the
 * billing client. The state collector shows or dismisses the fragment's progress dialog. The
 * product and decline collectors act only when built with id 2. The restore listener picks one
 * purchase and reports back through the fragment's lifecycle scope.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.utils.extensions.showMessage
import com.dorvorio.onphone.viewmodel.TrialOfferPaywallViewModel.PaywallState
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Shows the progress dialog while a purchase is sent. */
internal class PaywallStateCollector(
    private val fragment: TrialOfferPaywallFragment
) : FlowCollector<PaywallState> {
    override suspend fun emit(value: PaywallState) {
        when (value) {
            PaywallState.Purchasing -> fragment.progressDialog.show()
            PaywallState.Idle -> fragment.progressDialog.dismiss()
        }
    }
}

/** Hands the fetched subscription details to the paywall. */
internal class ProductStateCollector(
    private val fragment: TrialOfferPaywallFragment,
    private val id: Int,
) : FlowCollector<List<ProductDetails>> {
    override suspend fun emit(value: List<ProductDetails>) {
        // With any other id the list is ignored; with id 2 an empty list is still handed on.
        if (id == 2) fragment.handleConnectProductDetails(value)
    }
}

/** The decline description's back leaves the paywall. */
internal class DeclineDescriptionCollector(
    private val fragment: TrialOfferPaywallFragment,
    private val id: Int,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A false value does nothing, so only a true emission pops the paywall.
        if (id == 2 && value) fragment.findNavController().popBackStack()
    }
}

/** Restores the trial offer's subscription, or tells that none was found. */
internal class RestorePurchasesListener(
    private val fragment: TrialOfferPaywallFragment
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        // Only the first product id of each purchase is compared, and the first match wins. A
        // purchase with no products, or a different first product, is skipped.
        val restored = purchases.firstOrNull { it.products.firstOrNull() == "2011" }
        // The lifecycle scope runs the message or the restore on the main dispatcher as a
        // coroutine tied to the fragment. The work is dropped if the fragment is destroyed first.
        fragment.lifecycleScope.launch {
            if (restored == null) fragment.showMessage(R.string.no_subscription_was_found)
            else fragment.handleRestoreProductDetails(restored)
        }
    }
}
