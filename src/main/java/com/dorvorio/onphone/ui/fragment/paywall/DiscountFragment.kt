/*
 * Shows a discount subscription screen: a pager of six illustrated cards with a dot indicator, a
 * countdown, an offer subtitle, price text, a subscribe button and three heading links.
 * onCreateView inflates the layout, checks and binds its views, and starts collecting the view
 * model state. onViewCreated fills the pager, starts the timer, wires the click listeners and
 * starts billing work. handleConnectProductDetails sets the price and arms the button, while
 * handleUpdatedPurchases and handleRestoreProductDetails send a purchase to the view model and pop
 * the screen on success. The nullable binding and timer are shared by these methods and are
 * cleared in onDestroyView.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.exceptions.NetworkException
import com.dorvorio.onphone.data.network.exceptions.UnauthorizedException
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.databinding.OnboardingBinding3
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.repository.analytic.SubscriptionTracker
import com.dorvorio.onphone.ui.activity.ViewClickHandler
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.list.item.paywallpager.PaywallPagerConfiguration
import com.dorvorio.onphone.ui.list.item.paywallpager.PaywallSizedItem
import com.dorvorio.onphone.utils.bindingadapter.bindItems
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.createSubsQueryParams
import com.dorvorio.onphone.utils.extensions.getOfferToken
import com.dorvorio.onphone.viewmodel.OnPhoneProPaywallViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DiscountFragment : BaseFragment() {
    /**
     * Koin view model owned by this fragment; the Boolean from its sendPurchase decides whether
     * the screen closes.
     */
    private val viewModel by viewModel<OnPhoneProPaywallViewModel>()
    internal val subscriptionTracker by inject<SubscriptionTracker>()
    /**
     * Kept as the Lazy itself, so the getter below resolves the repository from Koin only on first
     * access.
     */
    private val billingRepositoryLazy = inject<BillingRepository>()
    val billingRepository
        get() = billingRepositoryLazy.value

    internal val discountOffer = Place.DiscountOffer

    @JvmField
    internal var countDownTimer: DiscountCountdownTimer? = null
    /**
     * createProgressDialog builds the dialog, and the second lambda, which dismisses it, is handed
     * to dialogLifecycleDelegate as its teardown.
     */
    internal val progressDialogDelegate: AlertDialog by dialogLifecycleDelegate(
        { createProgressDialog() },
        { it.dismiss() }
    )

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so view
     * updates are skipped while no view exists.
     */
    private var binding: OnboardingBinding3? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false so the fragment manager adds the view itself; the root must be a
        // LinearLayout for the cast into the binding below.
        val view = inflater.inflate(R.layout.onboarding, container, false)

        // Every listed child is required; the first missing one fails with its resource name.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val actionButton = requireChild<MaterialButton>(R.id.action_button)
        val titleView = requireChild<TextView>(R.id.tv_title)
        // Checked for presence only; this reference is not kept in the binding, and the same holds
        // for ll_terms below.
        requireChild<MaterialTextView>(R.id.description)
        val dotsIndicator = requireChild<WormDotsIndicator>(R.id.dots_indicator)
        val subtitleView = requireChild<TextView>(R.id.tv_subtitle)
        val extraTextView = requireChild<TextView>(R.id.tv_extra_text)
        val discountViewPager = requireChild<ViewPager2>(R.id.pager)
        val priceView = requireChild<MaterialTextView>(R.id.tv_heading_1)
        val privacyView = requireChild<MaterialTextView>(R.id.tv_heading_2)
        val restoreView = requireChild<MaterialTextView>(R.id.tv_heading_3)
        requireChild<LinearLayout>(R.id.ll_terms)
        val termsView = requireChild<MaterialTextView>(R.id.tv_heading_4)
        // Argument order matters: heading1 to heading4 in the binding are tv_heading_1 to
        // tv_heading_4, held here in priceView, privacyView, restoreView and termsView.
        binding = OnboardingBinding3(
            view as LinearLayout,
            actionButton,
            titleView,
            dotsIndicator,
            subtitleView,
            extraTextView,
            discountViewPager,
            priceView,
            privacyView,
            restoreView,
            termsView,
        )
        // Collected on the view lifecycle scope, so state changes stop arriving once the view is
        // destroyed.
        // The view model's state is only Loading while a purchase is sent, else Idle; the screen
        // closes through handleUpdatedPurchases once the purchase is accepted.
        viewModel.state.collectIn(viewLifecycleOwner.lifecycleScope, DiscountDialogCollector(this))
        view.applyVerticalPaddingInsets()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is cancelled after the binding is dropped, so it stops driving views that no
        // longer belong to the fragment.
        binding = null
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        observeViewModel(viewModel)
        // Both dimension resources are shared by all six cards.
        val config = PaywallPagerConfiguration(
            R.dimen.disc_pager_height,
            R.dimen.disc_pager_width
        )
        val sizedItems = arrayOf(
            PaywallSizedItem(
                R.drawable.paywall_top1,
                R.string.paywall_top_title,
                R.string.paywall_top_title_description,
                config
            ),

            PaywallSizedItem(
                R.drawable.paywall_item_2,
                R.string.paywall_card_title_2,
                R.string.paywall_sub_2,
                config
            ),

            PaywallSizedItem(
                R.drawable.paywall_item_3,
                R.string.paywall_card_title_3,
                R.string.paywall_sub_3,
                config
            ),

            PaywallSizedItem(
                R.drawable.paywall_item_4,
                R.string.paywall_card_title_4,
                R.string.paywall_sub_4,
                config
            ),

            PaywallSizedItem(
                R.drawable.paywall_item_5,
                R.string.paywall_card_title_5,
                R.string.paywall_sub_5,
                config
            ),

            PaywallSizedItem(
                R.drawable.paywall_item_6,
                R.string.paywall_card_title_6,
                R.string.paywall_sub_6,
                config
            ),
        )

        // Skipped as a whole when the binding is null, so none of this setup runs without views.
        binding?.run {
            pager.bindItems(sizedItems.toList())
            // attachTo reads the pager's adapter, so the items are bound first.
            dotsIndicator.attachTo(pager)
            titleView.setOnClickListener(ViewClickHandler(this@DiscountFragment, 16))
            // The timer gets this binding and the fragment; any earlier instance was already
            // cancelled in onDestroyView.
            countDownTimer = DiscountCountdownTimer(this, this@DiscountFragment)
            countDownTimer?.start()

            // Fills paywall_discount_of with the percentage string and the upper-cased button
            // name; with no context the subtitle gets null text and shows empty.
            val offfer =
                context?.getString(R.string.paywall_discount_of, getString(R.string.percentage), getString(R.string.discount_button_Name).uppercase())
            subtitleView.text = offfer

            // heading3 is tv_heading_3 (restoreView above), heading4 is tv_heading_4, and heading2
            // is tv_heading_2 (privacyView above).
            heading3.setOnClickListener(PaywallPrivacyClickListener(this@DiscountFragment, 0))
            heading4.setOnClickListener(PaywallTermsClickListener(this@DiscountFragment, 0))
            heading2.setOnClickListener(PaywallLinkClickListener(this@DiscountFragment, 0))
        }

        // Runs on the fragment's lifecycle, not the view's: the fetch starts once the fragment is
        // at least CREATED and is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                billingRepository.fetchSubscriptionDetails()
            }
        }

        // Collected on the view's scope, so these updates stop with the view while the fetch above
        // follows the fragment.
        billingRepository.subsDetails
            .collectIn(viewLifecycleOwner.lifecycleScope, DiscountProductDetailsCollector(this))


        // Read-only view of the purchase results; each OK, non-empty list goes to
        // handleUpdatedPurchases.
        billingRepository.mutablePurchaseResults.asSharedFlow()
            .collectIn(viewLifecycleOwner.lifecycleScope, DiscountPurchaseUpdatesCollector(this))

    }

    /**
     * Picks the first product whose id is "2002". A null list or no match returns early, leaving
     * the price text and the button's click listener unchanged. Otherwise the price line is
     * formatted from getOfferToken(false), and the button gets a subscribe listener for that
     * product.
     */
    internal fun handleConnectProductDetails(productDetails: List<ProductDetails>?) {

        val weekProduct = productDetails?.firstOrNull { product ->
                    "2002" == product.productId }

        if (weekProduct == null) return

        binding?.heading1?.text = getString(R.string.discounted_price_get_template,
            weekProduct.getOfferToken(false))

        binding?.actionButton?.setOnClickListener(PaywallSubscribeClickListener(this, weekProduct, 0))
    }


    /**
     * The caller must pass a non-empty list, since first() throws on empty, and only that first
     * purchase is examined. Any state other than PURCHASED returns without sending. sendPurchase
     * suspends until the view model answers: true pops the screen, false leaves it open.
     */
    internal suspend fun handleUpdatedPurchases(purchases: List<Purchase>) {
        val purchase = purchases.first()
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        val success = viewModel.sendPurchase(purchase)
        if (success) popBackStack()
    }


    /**
     * Launched on the fragment's scope. The block reruns each time the fragment reaches RESUMED
     * and is cancelled when it leaves that state, so an interrupted send starts again on the next
     * resume. An empty token skips that pass.
     */
    internal fun handleRestoreProductDetails(purchase: Purchase) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val purchaseToken = purchase.purchaseToken
                if (purchaseToken.isEmpty()) return@repeatOnLifecycle
                val success = viewModel.sendPurchase(purchase)
                if (success) popBackStack()
            }
        }
    }


    /**
     * Queries existing subscriptions each time the fragment is resumed. Nothing happens when the
     * billing client is null; the listener restores the first purchase of the subscription or
     * tells that there is none.
     */
    fun queryPurchasesOnResume() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The client is read anew on each resume, so a client set later is used on a later
                // resume.
                val billingClient = billingRepository.billingClient
                billingClient?.queryPurchasesAsync(createSubsQueryParams(), PaywallPurchasesResponseListener(this@DiscountFragment, 0))
            }
        }

    }


    /**
     * Unauthorized errors are dropped here without any message; every other NetworkException goes
     * to the base handler.
     */
    override fun showNetworkError(exception: NetworkException) {
        if (exception is UnauthorizedException) {
            return
        }
        super.showNetworkError(exception)
    }
}
