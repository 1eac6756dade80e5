/*
 * Shows a subscription paywall that offers a monthly plan, restoring an earlier subscription,
 * legal links and a decline button. The view-model state, purchase results and product details are
 * each collected in the view lifecycle scope through collector objects built with this fragment.
 * Product details fill the plan text and wire the subscribe button. Purchases from updates or
 * restore queries go to the view model's sendPurchase, whose true result shows a confirmation
 * dialog or navigates back. Most UI steps wait for the RESUMED state, so dialogs and navigation
 * happen only while the screen is in front.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.exceptions.NetworkException
import com.dorvorio.onphone.data.network.exceptions.UnauthorizedException
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.databinding.ButtonDetailsBinding
import com.dorvorio.onphone.databinding.ItemPanelBinding
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.repository.analytic.SubscriptionTracker
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyTopMarginInsets
import com.dorvorio.onphone.utils.extensions.applyTopPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.createSubsQueryParams
import com.dorvorio.onphone.utils.extensions.getOfferToken
import com.dorvorio.onphone.utils.extensions.launchBillingFlow
import com.dorvorio.onphone.viewmodel.OnPhoneProPaywallViewModel
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnPhoneProPaywallFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so later callbacks use safe calls and
     * change nothing once the view is gone.
     */
    private var binding: ItemPanelBinding? = null
    private val viewModel by viewModel<OnPhoneProPaywallViewModel>()

    private val dialogBinding by lazy {
        ButtonDetailsBinding.inflate(layoutInflater)
    }

    internal val progressDialog: AlertDialog by dialogLifecycleDelegate(
        { createProgressDialog() },
        { it.dismiss() }
    )

    internal val subscriptionTracker: SubscriptionTracker by inject()
    internal val billingRepository: BillingRepository by inject()

    internal val paywallPlace: Place.PaywallMain = Place.PaywallMain
    /**
     * Built once, on first use. Cancelling it and pressing its action button both leave the
     * screen, and the button dismisses it first. The transparent window background leaves only the
     * inflated layout's own background drawn.
     */
    private val dialog: AlertDialog by lazy {
        with(requireContext()) {
            val dialog: AlertDialog = AlertDialog.Builder(this)
                .setView(dialogBinding.root)
                .setOnCancelListener {
                    navigateBack()
                }
                .create()
            dialogBinding.actionButton.setOnClickListener {
                dialog.dismiss()
                navigateBack()
            }
            dialog.window?.decorView?.setBackgroundResource(android.R.color.transparent)
            dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The three texts are padded and the decline button gets a margin, so each is offset by
        // the top window insets.
        val binding = ItemPanelBinding.inflate(inflater, container, false)
        binding.text1.applyTopPaddingInsets()
        binding.text2.applyTopPaddingInsets()
        binding.text3.applyTopPaddingInsets()
        binding.button2.applyTopMarginInsets()
        this.binding = binding

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and starts again with a new view.
        viewModel.state.collectIn(
            viewLifecycleOwner.lifecycleScope, OnPhoneProPaywallStateCollector(this)
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun showNetworkError(exception: NetworkException) {
        // An unauthorized error is ignored on this screen. Every other network error goes to the
        // base handling.
        when (exception) {
            is UnauthorizedException -> Unit
            else -> super.showNetworkError(exception)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Purchase results are collected before the buttons are wired and the product details are
        // fetched.
        observeViewModel(viewModel)
        collectUpdatePurchases()
        setUpBindingViews()
        collectSubscriptionDetails()

        billingRepository.subsDetails.collectIn(
            viewLifecycleOwner.lifecycleScope, OnPhoneProProductDetailsCollector(this)
        )
    }

    private fun collectUpdatePurchases() {
        // Collected through a read-only view, so this screen can't emit into the repository's
        // flow.
        billingRepository.mutablePurchaseResults.asSharedFlow().collectIn(
            viewLifecycleOwner.lifecycleScope, OnPhoneProPurchaseUpdateCollector(this)
        )
    }

    /**
     * Called with the purchases of an OK billing result that is not empty.
     */
    internal fun onPurchasesUpdated(purchases: List<Purchase>) {
        // Runs in the fragment's scope rather than the view's, so sending a purchase is not
        // cancelled when only the view is destroyed.
        lifecycleScope.launch {
            // Only the first purchase in each emitted list is examined.
            val purchase = purchases.first()
            // A purchase in any other state, for example pending, is neither sent nor confirmed.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return@launch
            if (viewModel.sendPurchase(purchase)) {
                lifecycleScope.launch {
                    // Waits until the screen is resumed before showing the dialog, and runs again
                    // on each later resume while the fragment lives.
                    repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        dialog.show()
                    }
                }
            }
        }
    }

    private fun setUpBindingViews() {
        binding?.apply {
            button2.setOnClickListener {
                subscriptionTracker.logNoThanks(paywallPlace)
                navigateBack()
            }
            text1.setOnClickListener {
                // Each click starts a new coroutine, and each one keeps querying on every resume
                // until the fragment is destroyed.
                lifecycleScope.launch { queryPurchasesOnResume() }
            }
            text2.setOnClickListener(LinkClickListener(Constants.HtmlLink.LICENCE))
            text3.setOnClickListener(LinkClickListener(Constants.HtmlLink.TERMS_AND_CONDITIONS))
        }
    }

    /**
     * Restores purchases each time the screen is resumed. With a null billing client no restore
     * query is made. The listener restores the subscription's purchase or tells that there is none.
     */
    internal suspend fun queryPurchasesOnResume() {
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            billingRepository.billingClient?.queryPurchasesAsync(createSubsQueryParams(), PaywallPurchasesResponseListener(this@OnPhoneProPaywallFragment, 1))
        }
    }

    private fun collectSubscriptionDetails() {
        lifecycleScope.launch {
            // Fetches once the fragment reaches CREATED; the block is cancelled when the fragment
            // is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                billingRepository.fetchSubscriptionDetails()
            }
        }
    }

    internal fun handleConnectProductDetails(details: List<ProductDetails>) {
        lifecycleScope.launch {
            // Only the product with this id is used. If it is absent, the plan text and subscribe
            // button stay unset.
            val productDetails = details.firstOrNull { it.productId == "2001" } ?: return@launch
            binding?.text4?.text =
                getString(R.string.monthly_plan, productDetails.getOfferToken(isOneTimeOffer = false))
            binding?.button1?.setOnClickListener {
                subscriptionTracker.logSubscribe(paywallPlace, productDetails.productId)
                // With a null billing client the click only logs the tap and no billing flow
                // starts.
                billingRepository.billingClient?.launchBillingFlow(requireActivity(), productDetails)
            }
        }
    }

    internal fun handleRestoreProductDetails(purchase: Purchase) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Nothing to restore without a purchase token
                if (purchase.purchaseToken.isEmpty()) return@repeatOnLifecycle
                // On success the screen closes, and this check runs on each resume while the
                // purchase remains in this coroutine.
                if (viewModel.sendPurchase(purchase)) {
                    navigateBack()
                }
            }
        }
    }

}
