/*
 * Shows a bottom sheet of coin top-up offers, starts the billing flow for the tapped offer, and
 * passes completed purchases to the view model. When the view is created, it asks the billing
 * repository to fetch product details. Each time the details arrive, they are matched by productId
 * against the repository's coin products to build price items. A tap records the coin amount in
 * selectedAmount, which is read later when a PURCHASED result comes back from the repository's
 * purchase results flow. All collectors run in the view lifecycle scope and stop when the view is
 * destroyed.
 */
package com.dorvorio.onphone.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.databinding.TopUpBalanceBaseBinding
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.list.item.ProductPriceItem
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.getOfferToken
import com.dorvorio.onphone.utils.extensions.launchBillingFlow
import com.dorvorio.onphone.viewmodel.TopUpBalanceViewModel
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TopUpBalanceDialog : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: TopUpBalanceBaseBinding? = null
    /**
     * While true, taps on price items start no billing flow.
     */
    internal var dismissScheduled = false

    private val billingRepository by inject<BillingRepository>()
    private val viewModel by viewModel<TopUpBalanceViewModel>()
    private val analyticTracker by inject<AnalyticTracker>()

    /**
     * Coin count of the last tapped item. It stays 0 until a tap, so a purchase that arrives
     * before any tap in this instance is sent with 0.
     */
    internal var selectedAmount = 0

    /**
     * The factory creates the progress dialog, and the callback dismisses it when the view is
     * destroyed.
     */
    private val progressDialogDelegate = dialogLifecycleDelegate(
        viewFactory = { createProgressDialog() },
        onViewDestroyed = { it.dismiss() },
    )

    internal val progressDialog: AlertDialog by progressDialogDelegate


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)

        dialog.setOnShowListener(TopUpBalanceShowListener())

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TopUpBalanceBaseBinding.inflate(inflater, container, false)
        binding?.setViewModel(viewModel)
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.executePendingBindings()

        // Non-null here because it was assigned just above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.balanceSubtitle?.setOnClickListener {
            dismiss()
        }

        // Purchase results are collected before the details fetch below, so the sheet is already
        // listening when any price item can start billing.
        collectUpdatePurchases()

        viewModel.purchaseStateFlow
            .collectIn(viewLifecycleOwner.lifecycleScope, TopUpBalanceStateCollector(this))

        // If the fetch fails, the handler logs the error and the coroutine ends; the price list
        // keeps whatever inAppDetails emitted last.
        viewLifecycleOwner.lifecycleScope.launch(LoggingExceptionHandler()) {
            billingRepository.fetchProductDetails()
        }

        billingRepository.inAppDetails.collectIn(
            viewLifecycleOwner.lifecycleScope,
            object : FlowCollector<List<ProductDetails>> {
                // The whole price list is rebuilt on every emission.
                override suspend fun emit(inAppDetails: List<ProductDetails>) {
                    val priceItems = arrayListOf<ProductPriceItem>()

                    inAppDetails.forEach { detail ->
                        val product = billingRepository.getCoinProducts().firstOrNull { it.productId == detail.productId }

                        product?.coins?.let { coins ->
                            priceItems.add(
                                ProductPriceItem(
                                    price = detail.getOfferToken(isOneTimeOffer = true) ?: "",
                                    coins = coins,
                                    onClickAction = {
                                        selectedAmount = coins

                                        // Ignores repeated taps until the delayed reset runs
                                        if (!dismissScheduled) {
                                            dismissScheduled = true
                                            // If billingClient is null, no flow starts, but the
                                            // guard stays set until the reset.
                                            billingRepository.billingClient?.launchBillingFlow(requireActivity(), detail)
                                            // Because the call goes through binding?, no reset is
                                            // queued when the binding is null, and the flag then
                                            // stays true.
                                            binding?.balanceSubtitle?.postDelayed(
                                                TopUpBalanceFlagResetRunnable(this@TopUpBalanceDialog),
                                                3000L
                                            )
                                        }
                                    },
                                    sourcePlace = Place.CoinsTopUp,
                                    logEvent = analyticTracker::log
                                )
                            )
                        }
                    }

                    // The list is passed even when it is empty, for example when no detail
                    // matched.
                    viewModel.productsAreReady(products = priceItems)
                }
            }
        )
    }

    private fun collectUpdatePurchases() {
        billingRepository.mutablePurchaseResults.asSharedFlow()
            .collectIn(viewLifecycleOwner.lifecycleScope, PurchaseUpdatesCollector(this))
    }

    /** Each paid purchase of an OK update is sent with the chosen amount, and the sheet closes. */
    internal fun collectUpdatePurchases(purchases: List<Purchase>) {
        // viewLifecycleOwner throws if the view does not exist, so this may only be called between
        // onCreateView and onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            purchases.forEach { purchase ->
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    viewModel.sendPurchase(purchase, selectedAmount)
                    // This runs once per purchased entry. With two purchased entries, both are
                    // sent with the same amount and dismiss is called twice.
                    dismiss()
                }
            }
        }
    }

    /**
     * onCreateDialog passes this theme to the BottomSheetDialog it builds.
     */
    override fun getTheme() = R.style.TopUpBottomSheetDialogTheme
}
