/*
 * Screen for buying coin packs through Google Play Billing, which forwards completed purchases to
 * TopUpBalanceViewModel. onCreateView binds the layout and starts collecting purchase state and
 * subscription status. onViewCreated requests product details, which TopUpProductsCollector
 * collects, and starts listening for billing results. A product tap launches the billing flow,
 * blocks further taps and schedules TopUpBalanceResetRunnable three seconds later. Billing results
 * from the repository are debounced, and purchased items are sent with the stored coin count only
 * while purchaseFlowActive is set.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.databinding.TopUpBalanceBinding
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.launchBillingFlow
import com.dorvorio.onphone.viewmodel.TopUpBalanceViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class TopUpBalanceFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and cleared in onDestroyView, so every later access uses safe
     * calls.
     */
    private var binding: TopUpBalanceBinding? = null

    override fun shouldShowNavigationIcon() = true

    internal val viewModel: TopUpBalanceViewModel by viewModel()

    internal val analyticTracker: AnalyticTracker by inject()
    internal val billingRepository: BillingRepository by inject()

    /**
     * Set on a product tap; billing results reach the view model only while this is true.
     */
    var purchaseFlowActive = false
    internal var purchaseLaunched = false
    private var selectedCoins = 0

    internal val progressDialog by dialogLifecycleDelegate({ createProgressDialog() }) {
        it.dismiss()
    }

    override fun getToolbar(): Toolbar? = binding?.toolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TopUpBalanceBinding.inflate(inflater, container, false)
        binding?.setViewModel(viewModel)
        binding?.lifecycleOwner = viewLifecycleOwner
        // Applies the view model bindings at once instead of on the next frame.
        binding?.executePendingBindings()

        // Collected in the view lifecycle scope, so the collection ends when the view is
        // destroyed.
        viewModel.purchaseStateFlow.collectIn(
            viewLifecycleOwner.lifecycleScope, TopUpBalanceStateCollector(this)
        )

        observeSubscriptionIsActive()

        // Non-null here because it was assigned at the start of this method.
        return binding!!.root.apply {
            applyVerticalPaddingInsets()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)

        collectProductDetails()

        binding?.subtitleText?.setOnClickListener {
            binding?.subtitleText?.isVisible = false
        }

        collectUpdatePurchases()
    }

    private fun observeSubscriptionIsActive() {
        viewModel.subscriptionActive.observe(viewLifecycleOwner) {
            binding?.subtitleText?.isVisible = !it
        }
    }

    private fun collectProductDetails() {
        // Errors from fetchProductDetails are logged by this handler rather than thrown out of the
        // coroutine.
        viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, t ->
            Timber.e(t)
        }) {
            billingRepository.fetchProductDetails()
        }
        billingRepository.inAppDetails.collectIn(
            viewLifecycleOwner.lifecycleScope, TopUpProductsCollector<Unit>(this)
        )
    }

    /**
     * Builds the click handler for one product; nothing happens until the returned lambda is
     * invoked.
     */
    internal fun onTopUpProductClick(coins: Int, productDetails: ProductDetails): () -> Unit = {
        // Ignores repeated taps until the delayed reset below runs
        if (!purchaseLaunched) {
            purchaseLaunched = true
            purchaseFlowActive = true

            // Kept so the purchase result is credited with the coins of the most recently
            // launched product.
            selectedCoins = coins

            billingRepository.billingClient?.launchBillingFlow(
                requireActivity(),
                productDetails
            )

            enabled = false

            // The runnable is posted through the subtitle view, so it runs on the main thread 3000
            // ms after the tap.
            binding?.subtitleText?.postDelayed(TopUpBalanceResetRunnable(this), 3000L)
        }
    }

    private fun collectUpdatePurchases() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Tied to the fragment lifecycle rather than the view lifecycle, so collection
            // restarts whenever the fragment re-enters CREATED.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Within a 500 ms burst only the last result survives, and collectLatest drops
                // handling of an older result when a newer one arrives.
                billingRepository.mutablePurchaseResults
                    .asSharedFlow()
                    .debounce(500)
                    .collectLatest {
                        val result = it.first
                        val purchases = it.second

                        // A missing result or any non-OK code, such as a user cancel, re-enables
                        // interaction.
                        if (result == null || result.responseCode != BillingClient.BillingResponseCode.OK) {
                            enabled = true
                        }

                        val isPurchased = result?.responseCode == BillingClient.BillingResponseCode.OK

                        if (isPurchased && purchases.isNotEmpty() && purchaseFlowActive) {
                            // Launched in the fragment scope, not inside collectLatest's block, so
                            // a newer billing result does not cancel sending already under way.
                            lifecycleScope.launch {
                                // Purchases that are still pending are skipped. Each PURCHASED
                                // item is sent with the same selectedCoins value, so two items in
                                // one result are both credited with that count.
                                purchases
                                    .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                                    .forEach { purchase ->
                                        viewModel.sendPurchase(purchase, selectedCoins)
                                    }
                            }
                        }
                    }
            }
        }
    }

}
