/*
 * Shows a bottom sheet paywall with a pager of feature pages and a radio group of subscription
 * plans, and connects it to the billing client. When the view is created, it collects the
 * repository's subscription details to label the plan buttons and enable confirm. It then asks the
 * repository for those details, and later purchase lists acknowledge the owned subscription and
 * close the sheet. Once the client is ready, the restore button queries three products, which
 * become button labels and tags, and collects purchase results. Confirm launches the billing flow
 * for the ProductDetails stored as the checked button's tag. The binding exists only between
 * onCreateView and onDestroyView, and every handler checks it for null.
 */
package com.dorvorio.onphone.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.exceptions.NetworkException
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.databinding.OnPhoneProAllPeriodsPaywallBinding
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.repository.analytic.SubscriptionTracker
import com.dorvorio.onphone.ui.list.item.paywallpager.PaywallImageTextItem
import com.dorvorio.onphone.utils.bindingadapter.ViewPagerBindingAdapters
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.getOfferToken
import com.dorvorio.onphone.utils.extensions.getProductDetailsAsync
import com.dorvorio.onphone.utils.extensions.launchBillingFlow
import com.dorvorio.onphone.utils.extensions.showNetworkErrorSnackbar
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Both the `subsDetails` and the product-query paths write the plan button labels, so
 * whichever result lands last sets the text.
 */
class OnPhoneProAllPeriodsPaywallFragment : BottomSheetDialogFragment() {

    /**
     * Members marked internal can be reached from other classes in the module, such as the
     * collectors that are handed this fragment.
     */
    internal val subscriptionTracker: SubscriptionTracker by inject()
    internal val billingRepository: BillingRepository by inject()
    private val appPrefs: AppPrefs by inject()
    internal val paywallMain = Place.PaywallMain
    private val checkInWithStreak = Place.CheckInWithStreak

    /**
     * The monthly and yearly flags from the navigation arguments decide where two of the pager
     * pages go.
     */
    private val args: PaywallFragmentArgs by navArgs()

    /**
     * Because this is null outside the view's lifetime, a billing result that arrives after
     * onDestroyView changes nothing.
     */
    private var binding: OnPhoneProAllPeriodsPaywallBinding? = null

    override fun getTheme(): Int = R.style.NoSliderStyleBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.NoSliderStyleBottomSheetDialogTheme)
        // Sizing has to wait until the dialog is shown, because only then does the sheet have a
        // measured height.
        dialog.setOnShowListener {
            val parentLayout =
                dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            parentLayout?.let { sheet ->
                val behaviour = dialog.behavior
                val layoutParams = sheet.layoutParams
                // Setting the peek height to the full measured height makes the collapsed state
                // show the whole sheet, so it opens fully without a drag.
                behaviour.peekHeight = sheet.measuredHeight
                sheet.layoutParams = layoutParams
                // The sheet cannot be swiped away, so it closes only through the buttons or
                // dismiss calls.
                behaviour.isHideable = false
            }

        }
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = OnPhoneProAllPeriodsPaywallBinding.inflate(
            inflater,
            container,
            false
        )
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding?.let { binding ->
            binding.btnBack.setOnClickListener {
                dismiss()
            }

            // The tag is the ProductDetails set by handleConnectProductDetails. If no button is
            // checked, checkedRadioButtonId is -1 and findViewById returns null. If the products
            // have not been queried yet, the tag is null. In both cases the tap does nothing.
            binding.btnConfirm.setOnClickListener {
                val selectedButton = binding.rgSaveMorePlans.findViewById<View>(
                    binding.rgSaveMorePlans.checkedRadioButtonId
                )
                (selectedButton?.tag as? ProductDetails)?.let { productDetails ->
                    billingRepository.billingClient?.launchBillingFlow(requireActivity(), productDetails)
                }
            }

            binding.btnClose.setOnClickListener {
                findNavController().navigate(R.id.to_onphone_pro_paywall)
            }

            binding.btnRestore.setOnClickListener {
                // Querying products and collecting purchase updates start only when the billing
                // client is connected.
                if (billingRepository.billingClient?.isReady == true) {
                    // setUpBindingViews suspends inside repeatOnLifecycle until its scope is
                    // cancelled, so it gets its own coroutine and the collection below starts
                    // right away.
                    viewLifecycleOwner.lifecycleScope.launch {
                        setUpBindingViews()
                    }

                    billingRepository.mutablePurchaseResults
                        .collectIn(viewLifecycleOwner.lifecycleScope, PaywallPurchaseUpdatesCollector(this))
                }
            }

            // The connection ends before leaving, so isReady reports false afterwards and restore
            // does nothing unless the client reconnects.
            binding.btnDismiss.setOnClickListener {
                billingRepository.billingClient?.endConnection()
                findNavController().navigateUp()
            }

            // Fires on every check change, including -1 when the group is cleared.
            binding.rgSaveMorePlans.setOnCheckedChangeListener { group, checkedId ->
                highlightSelectedButton(checkedId)
            }
        }


        // Collection starts before the fetch below is launched, so the labels follow whatever
        // subsDetails emits from then on.
        collectIn(
            billingRepository.subsDetails,
            viewLifecycleOwner.lifecycleScope,
            ::handleSubscriptionDetails
        )

        // Uses the fragment's lifecycle rather than the view's. The fetch runs while the fragment
        // is at least CREATED and is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                billingRepository.fetchSubscriptionDetails()
            }
        }

        // The owned subscriptions, as each later fetch of the purchases reports them.
        collectIn(
            billingRepository.subsPurchases.drop(1),
            viewLifecycleOwner.lifecycleScope,
            ::handleSubscriptionState
        )

        // Pages lp1 and lp2 each appear exactly once, either early or late, so there are always
        // eight pages. For example, monthly=true and yearly=false gives lp1, lp3, lp4, lp5, lp6,
        // lp2, lp7, lp8.
        viewLifecycleOwner.lifecycleScope.launch {
            binding?.let { binding ->
                val pages = arrayListOf<PaywallImageTextItem>()
                if (args.monthly) {
                    pages.add(
                        PaywallImageTextItem(
                            R.drawable.ic_lp1,
                            R.string.month_lp1_title,
                            R.string.month_lp1_description
                        )
                    )
                }
                if (args.yearly) {
                    pages.add(
                        PaywallImageTextItem(
                            R.drawable.ic_lp2,
                            R.string.month_lp2_title,
                            R.string.month_lp2_description
                        )
                    )
                }
                pages.add(
                    PaywallImageTextItem(
                        R.drawable.ic_lp3,
                        R.string.month_lp3_title,
                        R.string.month_lp3_description
                    )
                )
                if (!args.monthly) {
                    pages.add(
                        PaywallImageTextItem(
                            R.drawable.ic_lp1,
                            R.string.month_lp1_title,
                            R.string.month_lp1_description
                        )
                    )
                }
                pages.add(
                    PaywallImageTextItem(
                        R.drawable.ic_lp4,
                        R.string.month_lp4_title,
                        R.string.month_lp4_description
                    )
                )
                pages.add(
                    PaywallImageTextItem(
                        R.drawable.ic_lp5,
                        R.string.month_lp5_title,
                        R.string.month_lp5_description
                    )
                )
                pages.add(
                    PaywallImageTextItem(
                        R.drawable.ic_lp6,
                        R.string.month_lp6_title,
                        R.string.month_lp6_description
                    )
                )
                if (!args.yearly) {
                    pages.add(
                        PaywallImageTextItem(
                            R.drawable.ic_lp2,
                            R.string.month_lp2_title,
                            R.string.month_lp2_description
                        )
                    )
                }
                pages.add(
                    PaywallImageTextItem(
                        R.drawable.ic_lp7,
                        R.string.month_lp7_title,
                        R.string.month_lp7_description
                    )
                )
                // The last page has text only and no image.
                pages.add(
                    PaywallImageTextItem(
                        null,
                        R.string.month_lp8_title,
                        R.string.month_lp8_description
                    )
                )
                ViewPagerBindingAdapters.bindItems(binding.vp, pages.toList())
                binding.tlDots.attachTo(binding.vp)
            }
        }
    }

    /** Handlers **/

    private suspend fun handleSubscriptionDetails(subscriptionDetails: List<ProductDetails>) {
        // Confirm is enabled only when at least one subscription detail arrived. This path sets
        // labels but no tags, so the tags needed by confirm come only from
        // handleConnectProductDetails.
        binding?.apply {
            btnConfirm.isEnabled = subscriptionDetails.isNotEmpty()
            subscriptionDetails.forEach {
                // The billing cycle is the period of the first pricing phase (ISO 8601).
                when (it.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.billingPeriod) {
                    "P1M" -> {
                        // For example, a first pricing phase of P1M relabels the monthly button,
                        // while a period such as P1W or a null falls to else and changes nothing.
                        rbMonthlySubscription.text =
                            getString(R.string.month_button_monthly_format, it.getOfferToken(false))
                    }

                    "P1Y" -> {
                        rbYearlySubscription.text =
                            getString(R.string.month_button_annual_format, it.getOfferToken(false))
                    }

                    else -> {}
                }
            }
        }
    }


    /**
     * Each known product id sets one button's text and stores the ProductDetails as its tag for
     * confirm. Products with other ids are ignored, and an empty list changes nothing.
     */
    suspend fun handleConnectProductDetails(productDetails: List<ProductDetails>) {
        try {
            productDetails.forEach {
                binding?.apply {
                    // Matched by product id
                    when (it.productId) {
                        "2002" -> {
                            // getString needs the fragment to be attached. Otherwise it throws
                            // IllegalStateException, which the catch below only logs.
                            rbMonthlySubscription.text = getString(
                                R.string.month_button_monthly_format,
                                it.getOfferToken(false)
                                )
                            rbMonthlySubscription.tag = it
                        }

                        "2007" -> {
                            rbYearlySubscription.text = getString(
                                R.string.month_button_annual_format,
                                it.getOfferToken(false)
                                )
                            rbYearlySubscription.tag = it
                        }

                        "2009" -> {
                            rbSaveMoreOneBackupPeriod.text = getString(
                                R.string.month_button_add_more_plans_format,
                                it.getOfferToken(false)
                                )
                            rbSaveMoreOneBackupPeriod.tag = it
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
    }

    /**
     * Only the first purchase in the list is considered, and an empty list just closes the sheet.
     */
    private suspend fun handleSubscriptionState(subscriptions: List<Purchase>) {
        // An owned subscription is subscribed; one without a purchase token is not valid.
        subscriptions.firstOrNull()?.let {
            if (it.purchaseToken.isNotEmpty()) {
                try {
                    // A restored purchase is sent without the analytics event.
                    billingRepository.acknowledgePurchase(it, sendToAnalytic = false)
                } catch (e: Throwable) {
                    // A failure that is not a NetworkException is reported as
                    // UnknownNetworkErrorException, so the snackbar always gets a network error
                    // type.
                    showNetworkErrorSnackbar(
                        (e as? NetworkException) ?: UnknownNetworkErrorException()
                    ) {}
                }
            }
        }
        // Every emission closes the sheet, subscribed or not. The purchase is only sent for an
        // owned subscription that has a purchase token.
        dismiss()
    }

    /**
     * Runs on the fragment's lifecycle: the product query is sent again each time the fragment
     * returns to RESUMED, and it stops when the fragment is destroyed. The three ids are the ones
     * handleConnectProductDetails matches.
     */
    internal suspend fun setUpBindingViews() {
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            billingRepository.billingClient?.getProductDetailsAsync(
                listOf("2002", "2007", "2009"),
                BillingClient.ProductType.SUBS,
            ) { productList ->
                // The collector shows the products on the main thread, in the sheet's scope.
                lifecycleScope.launch {
                    OnPhoneProAllPeriodsCollector<Any>(this@OnPhoneProAllPeriodsPaywallFragment).emit(productList)
                }
            }
        }
    }

    /**
     * Only the first purchase in the update is checked. A purchase that is not yet PURCHASED, such
     * as a pending one, leaves the sheet open.
     */
    internal suspend fun collectUpdatePurchases(updatePurchases: List<Purchase>) {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                updatePurchases.run {
                    with(first()) {
                        if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                            viewLifecycleOwner.lifecycleScope.launch {
                                try {
                                    // Acknowledgement runs on the IO dispatcher, and the snackbar
                                    // and dismiss after it run back on the lifecycle scope's
                                    // thread.
                                    withContext(Dispatchers.IO) {
                                        billingRepository.acknowledgePurchase(
                                            this@with,
                                            sendToAnalytic = true
                                        )
                                    }
                                } catch (e: Throwable) {
                                    showNetworkErrorSnackbar(
                                        (e as? NetworkException) ?: UnknownNetworkErrorException()
                                    ) {}
                                }
                                // The sheet closes after the acknowledgement whether it succeeded
                                // or failed.
                                dismiss()
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Gives the rounded background to the button whose id matches and a transparent one to the
     * other two. An id that matches none, such as -1 after the group is cleared, leaves all three
     * transparent.
     */
    internal fun highlightSelectedButton(@IdRes viewId: Int) {
        val binding = this.binding ?: return
        binding.rbMonthlySubscription.setBackgroundResource(
            if (viewId == R.id.rb_monthly_subscription) {
                R.drawable.ic_onphone_pro_paywall_top_rounded_corner
            } else android.R.color.transparent
        )

        binding.rbYearlySubscription.setBackgroundResource(
            if (viewId == R.id.rb_yearly_subscription) {
                R.drawable.ic_onphone_pro_paywall_top_rounded_corner
            } else android.R.color.transparent
        )

        binding.rbSaveMoreOneBackupPeriod.setBackgroundResource(
            if (viewId == R.id.rb_save_more_one_backup_period) {
                R.drawable.ic_onphone_pro_paywall_top_rounded_corner
            } else android.R.color.transparent
        )
    }
}
