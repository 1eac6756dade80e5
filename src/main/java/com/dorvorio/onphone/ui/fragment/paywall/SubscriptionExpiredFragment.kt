/*
 * Shows a popup for an expired subscription, from which the user can decline, restore earlier
 * purchases, open two legal links or buy a subscription. The fragment subscribes to the
 * repository's purchase-result and subscription-detail flows in onViewCreated, handing each to a
 * collector object that holds a reference back to the fragment. Product details then bind the buy
 * button, and purchase results reach collectUpdatePurchases. A purchase that the view model
 * reports as sent closes the popup. The view model's Idle and Loading states show and hide the
 * progress dialog.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.exceptions.NetworkException
import com.dorvorio.onphone.data.network.exceptions.UnauthorizedException
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.databinding.ItemPopupBinding
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.repository.analytic.SubscriptionTracker
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.createSubsQueryParams
import com.dorvorio.onphone.utils.extensions.getOfferToken
import com.dorvorio.onphone.viewmodel.OnPhoneProPaywallViewModel
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SubscriptionExpiredFragment : BaseFragment() {

    private val viewModel: OnPhoneProPaywallViewModel by viewModel()
    internal val subscriptionTracker: SubscriptionTracker by inject()
    internal val billingRepository: BillingRepository by inject()

    internal val place: Place = Place.SubscriptionExpired
    /**
     * Gives the delegate a factory for the progress dialog and a dismiss action, and the delegate
     * decides when each runs.
     */
    private val progressDialog by dialogLifecycleDelegate(
        { createProgressDialog() }
    ) { it.dismiss() }

    /**
     * The binding is nullable so it can be dropped in onDestroyView, and it is set again in
     * onCreateView.
     */
    private var binding: ItemPopupBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ItemPopupBinding.inflate(inflater, container, false)

        // Collecting in the view's scope ends the subscription with the view. Only Idle and
        // Loading change the dialog, and any other state leaves it as it is.
        viewModel.state.collectIn(viewLifecycleOwner.lifecycleScope) { state ->
            when (state) {
                OnPhoneProPaywallViewModel.UiState.Idle -> progressDialog.dismiss()
                OnPhoneProPaywallViewModel.UiState.Loading -> progressDialog.show()
                else -> Unit
            }
        }

        // The binding was assigned a few lines above, so the non-null assertion holds here.
        return binding!!.root
            .also { it.applyVerticalPaddingInsets() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once the binding is cleared, later binding?. calls such as those in
        // handleConnectProductDetails do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)

        binding?.apply {
            textView.setOnClickListener(closeClickListener())
            // Restores previous purchases
            messageText.setOnClickListener {
                // This runs in the fragment's scope rather than the view's, and
                // queryPurchasesOnResume suspends there inside repeatOnLifecycle.
                lifecycleScope.launch {
                    queryPurchasesOnResume()
                }
            }
            detailText.setOnClickListener(
                LinkClickListener(
                    Constants.HtmlLink.TERMS_AND_CONDITIONS
                )
            )
            subtitleText.setOnClickListener(
                LinkClickListener(
                    Constants.HtmlLink.LICENCE
                )
            )
        }

        billingRepository.mutablePurchaseResults.asSharedFlow().collectIn(
            viewLifecycleOwner.lifecycleScope, SubscriptionExpiredPurchaseUpdateCollector(this)
        )

        // Because of repeatOnLifecycle, the fetch runs again each time the fragment's lifecycle
        // reaches CREATED again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                billingRepository.fetchSubscriptionDetails()
            }
        }
        billingRepository.subsDetails.collectIn(
            viewLifecycleOwner.lifecycleScope, SubscriptionExpiredProductDetailsCollector(this)
        )
    }

    /**
     * Declining the renewal is logged, then the screen closes.
     */
    private fun closeClickListener() = View.OnClickListener {
        subscriptionTracker.logNoThanks(place)
        navigateBack()
    }

    /**
     * Unauthorized failures show nothing, and every other network error goes to BaseFragment's
     * handling.
     */
    override fun showNetworkError(exception: NetworkException) {
        when (exception) {
            is UnauthorizedException -> {
            }

            else -> {
                super.showNetworkError(exception)
            }
        }
    }

    /**
     * Only the first purchase is inspected, so with two purchases the second is ignored. The popup
     * closes only if sendPurchase returns true, so a failed send leaves it open.
     */
    internal fun collectUpdatePurchases(purchases: List<Purchase>) {
        lifecycleScope.launch {
            val firstPurchase = purchases.first()
            when (firstPurchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    val isSent = viewModel.sendPurchase(firstPurchase)
                    if (isSent) {
                        popBackStack()
                    }
                }

                Purchase.PurchaseState.PENDING -> {

                }

                Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                }
            }
        }
    }

    internal fun handleConnectProductDetails(productDetailsList: List<ProductDetails>) {
        // Takes the product whose id equals the literal. If none matches, the title and button
        // keep their current state.
        val productDetails = productDetailsList.firstOrNull { productDetails ->
            productDetails.productId == "2002"
        } ?: return
        // The offer token is passed into the title string as its format argument.
        val offerToken = productDetails.getOfferToken(false)
        binding?.titleText?.text =
            getString(R.string.popup_subscription_expired_subscribe_button, offerToken)
        // Setting the listener replaces any earlier one, so each new emission of details points
        // the button at the latest product.
        binding?.button?.setOnClickListener {
            viewModel.purchase(productDetails, requireActivity())
        }
    }

    internal fun handleRestoreProductDetails(purchase: Purchase) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // A purchase with an empty token is skipped. Sending waits for RESUMED, so a
                // purchase delivered while paused is sent after the screen resumes, and again on
                // each later resume.
                if (purchase.purchaseToken.isEmpty()) return@repeatOnLifecycle
                val isSent = viewModel.sendPurchase(purchase)
                if (isSent) {
                    popBackStack()
                }
            }
        }
    }

    /**
     * Suspends for as long as repeatOnLifecycle keeps running and queries again on every resume. A
     * null billingClient makes that pass do nothing. Results go to
     * PaywallPurchasesResponseListener together with this fragment.
     */
    internal suspend fun queryPurchasesOnResume() {
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            val client = billingRepository.billingClient ?: return@repeatOnLifecycle
            val params = createSubsQueryParams()
            client.queryPurchasesAsync(params, PaywallPurchasesResponseListener(this@SubscriptionExpiredFragment, 2))
        }
    }
}
