/*
 * Shows a trial-offer paywall that loads subscription details, fills in the price and trial end
 * date, and moves on to the trial-offer dialog paywall once a purchase is accepted. onViewCreated
 * wires up view-model state, purchase updates, product details and the shared back-click flow,
 * each collected in the view lifecycle scope. A purchase arrives either from the repository's
 * update stream or from a restore query. Each one goes through viewModel.sendPurchase, and only a
 * true result leads to navigateToNext. Views live from onCreateView to onDestroyView, so every
 * view access goes through the nullable binding.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.databinding.TrialOfferPaywallBinding
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.repository.analytic.SubscriptionTracker
import com.dorvorio.onphone.ui.activity.ActionClickListener
import com.dorvorio.onphone.ui.delegate.CantVoiceDialogClickListener
import com.dorvorio.onphone.ui.delegate.ProductClickListener
import com.dorvorio.onphone.ui.dialog.ClickListener
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyWindowInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.formatPrice
import com.dorvorio.onphone.utils.extensions.navigateTo
import com.dorvorio.onphone.utils.extensions.createSubsQueryParams
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.viewmodel.SharedTrialDeclineDescriptionViewModel
import com.dorvorio.onphone.viewmodel.TrialOfferPaywallViewModel
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject

class TrialOfferPaywallFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so calls that arrive after the view is
     * gone find null and change nothing.
     */
    var binding: TrialOfferPaywallBinding? = null
    val sharedViewModel: SharedTrialDeclineDescriptionViewModel by activityViewModels()
    val navArgs by navArgs<TrialOfferPaywallArgs>()
    val viewModel by viewModel<TrialOfferPaywallViewModel>()
    val repository by inject<BillingRepository>()
    val appPrefs by inject<AppPrefs>()
    val remoteConfig by inject<RemoteConfigManager>()
    val subscriptionTracker by inject<SubscriptionTracker>()

    val place = Place.TrialOffer

    /**
     * Built by createProgressDialog through dialogLifecycleDelegate, which is also given a lambda
     * that dismisses the dialog.
     */
    val progressDialog: AlertDialog by dialogLifecycleDelegate(
        { createProgressDialog() },
        { it.dismiss() }
    )

    /**
     * Added to today's date in setUpBindingViews to produce the trial end date shown to the user.
     */
    val trialDays = 3L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = TrialOfferPaywallBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.root.applyWindowInsets()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super.onDestroyView so the fragment holds no views between onDestroyView
        // and the next onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)
        // Subscriptions use viewLifecycleOwner's scope, so they stop when the view is destroyed
        // and restart with a new view.
        viewModel.state.collectIn(viewLifecycleOwner.lifecycleScope, PaywallStateCollector(this))

        collectUpdatePurchases()

        setUpBindingViews()

        collectSubscriptionDetails()

        // Receives the product details requested by collectSubscriptionDetails.
        repository.subsDetails.collectIn(viewLifecycleOwner.lifecycleScope, ProductStateCollector(this, 2))

        sharedViewModel.backClickFlow.collectIn(viewLifecycleOwner.lifecycleScope, DeclineDescriptionCollector(this, 2))
    }

    private fun setUpBindingViews() {
        binding?.apply {
            cantVoiceButton.setOnClickListener(CantVoiceDialogClickListener(this@TrialOfferPaywallFragment, 19))
            restoreButton.setOnClickListener {
                // This uses the fragment's lifecycleScope, not the view's, so the query runs again
                // on every resume. Each click starts another such coroutine. If billingClient is
                // null, no query is made.
                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        repository.billingClient?.queryPurchasesAsync(
                            createSubsQueryParams(),
                            RestorePurchasesListener(this@TrialOfferPaywallFragment)
                        )
                    }
                }
            }
            continueButton.setOnClickListener(ActionClickListener(this@TrialOfferPaywallFragment, 14))
            closeButton.setOnClickListener(ClickListener(this@TrialOfferPaywallFragment, 25))

            // Trial ends trialDays from today
            trialEndText.text = getString(
                R.string.trial_ends_starting_on,
                DateTimeFormatter.ofPattern("MMM dd").format(LocalDate.now().plusDays(trialDays))
            )

            // Or-ing keeps the existing paint flags and only adds strike-through to the old price.
            originalPriceText.paintFlags = originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    private fun collectSubscriptionDetails() {
        lifecycleScope.launch {
            // Runs the fetch while the fragment is at least CREATED. The results are delivered
            // through repository.subsDetails, not through this call.
            repeatOnLifecycle(Lifecycle.State.CREATED) { repository.fetchSubscriptionDetails() }
        }
    }

    fun handleConnectProductDetails(list: List<ProductDetails>) {
        // Trial offer subscription product
        val productDetails = list.firstOrNull { it.productId == "2011" } ?: return
        binding?.priceText?.text = getString(
            R.string.trial_price_details,
            productDetails.formatPrice(false)
        )
        binding?.subscribeButton?.setOnClickListener(ProductClickListener(2, this, productDetails))
    }

    fun handleRestoreProductDetails(purchase: Purchase) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // An empty token counts as not sent, so navigation is skipped without calling the
                // view model.
                val isSent = if (purchase.purchaseToken.isEmpty()) {
                    false
                } else {
                    viewModel.sendPurchase(purchase)
                }
                if (isSent) {
                    navigateToNext()
                }
            }
        }
    }

    private fun collectUpdatePurchases() {
        repository.updates().collectIn(viewLifecycleOwner.lifecycleScope) { purchases ->
            lifecycleScope.launch {
                // Only the first purchase in each update is checked. Any state other than
                // PURCHASED, such as PENDING, ends the coroutine without sending.
                val purchase = purchases.first()
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return@launch
                if (viewModel.sendPurchase(purchase)) {
                    lifecycleScope.launch {
                        // Waits until the fragment is resumed, so navigation never happens while
                        // it is in the background.
                        repeatOnLifecycle(Lifecycle.State.RESUMED) {
                            navArgs.authInfo?.copy(
                                purchase = AuthInfo.Purchase(purchase.purchaseToken, purchase.products.first())
                            )
                            // The purchased flag is stored before navigating, so it is already set
                            // when the next screen runs.
                            appPrefs.setPurchased(true)
                            navigateToNext()
                        }
                    }
                }
            }
        }
    }

    fun collectMessageSent() {
        lifecycleScope.launch {
            // Navigation is deferred until the fragment is resumed, and it runs again on each
            // later resume while the fragment's scope is alive.
            repeatOnLifecycle(Lifecycle.State.RESUMED) { navigateToNext() }
        }
    }

    fun navigateToNext() {
        val controller = findNavController()
        // The null first argument and the action arguments (null, false) are passed through to
        // navigateTo unchanged.
        navigateTo(
            null,
            controller,
            TrialOfferPaywallFragmentDirections.actionTrialOfferPaywallFragmentToTrialOfferDialogPaywallFragment(null, false)
        )
    }
}
