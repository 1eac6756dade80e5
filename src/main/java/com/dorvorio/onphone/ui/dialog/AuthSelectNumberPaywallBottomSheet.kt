/*
 * Shows a full-height bottom sheet paywall for a chosen phone number, with the number, its country
 * and flag, a feature pager, and three subscription plans priced from the billing repository.
 * Product details from repository.subsDetails are debounced and passed to
 * handleConnectProductDetails, which writes each plan's label and stores its ProductDetails in
 * that radio button's tag. launchCheckedPlan later reads the tag of the checked button to start
 * the billing flow. The option button's restore calls handleUpdatePurchases, which reports the
 * first purchased product, closes the sheet and passes the purchase to the shared
 * SelectPriceViewModel with the extendNumber argument.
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
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.databinding.AuthSelectNumberPaywallBinding
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.repository.analytic.SubscriptionTracker
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.list.item.paywallpager.PaywallImageTextItem
import com.dorvorio.onphone.utils.bindingadapter.ViewPagerBindingAdapters
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createSubsQueryParams
import com.dorvorio.onphone.utils.extensions.formatNumber
import com.dorvorio.onphone.utils.extensions.getOfferToken
import com.dorvorio.onphone.utils.extensions.launchBillingFlow
import com.dorvorio.onphone.utils.getCountryName
import com.dorvorio.onphone.viewmodel.SelectPriceViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The binding exists only between onCreateView and onDestroyView, so view code reads it through
 * the nullable field, and callbacks that outlive the view find it null.
 */
class AuthSelectNumberPaywallBottomSheet : BottomSheetDialogFragment() {

    /**
     * Exposed as a plain field, and set back to null in onDestroyView so the sheet does not hold
     * the destroyed view hierarchy.
     */
    @JvmField
    var binding: AuthSelectNumberPaywallBinding? = null
    /**
     * Supplies number and countryCode for the header and extendNumber for the purchase hand-off.
     */
    internal val navArgs: AuthSelectNumberPaywallBottomSheetArgs by navArgs()
    internal val repository: BillingRepository by inject()
    private val helper: PhoneNumberHelper by inject()
    private val appPrefs: AppPrefs by inject()
    /**
     * Passed to the tracker with each product id, so every subscribe event from this sheet carries
     * the same place.
     */
    internal val paywallPlace = Place.PaywallMain

    internal val subscriptionTracker: SubscriptionTracker by inject()

    // Scoped to the back stack entry of the navigation graph, as the price screen that opens this
    // sheet keeps it: the one view model, made there with the number's parameters
    internal val selectPriceViewModel: SelectPriceViewModel by activityViewModel(
        ownerProducer = { findNavController().getBackStackEntry(R.id.tabs_navigation_graph) })

    override fun getTheme() = R.style.FullScreenAuthBottomSheetDialogTheme

    /**
     * The sheet's container exists only once the dialog is shown, so its height is set in the show
     * listener. MATCH_PARENT lets the sheet fill the screen instead of stopping at the default
     * peek height, and a missing container is skipped.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener {
                val bottomSheet =
                    findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.let {
                    it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = AuthSelectNumberPaywallBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let {
            val number = navArgs.number
            val code = navArgs.countryCode
            // A formatted number without a leading plus gets one, so the header always shows an
            // international form.
            it.phoneNumberText.setText(
                number.formatNumber().let { str ->
                    if (str.startsWith("+", true)) str else "+$str"
                }
            )
            it.countryText.setText(code.getCountryName())
            helper.getFlagResourceId(code).also { flag ->
                Glide.with(requireContext()).load(flag).into(it.flagImage)
            }

            it.backButton.setOnClickListener {
                findNavController().popBackStack()
            }
            it.closeButton.setOnClickListener { dismiss() }
            // The label was written by the radio listener, so the match works on its text,
            // ignoring case. The for_text and iap_annual branches both start the checked plan, and
            // that plan is found from the radio group, not from the text.
            it.primaryButton.setOnClickListener { _ ->
                it.primaryButton.text.let { text ->
                    when {
                        text.contains(
                            getString(R.string.for_text),
                            true
                        ) -> {
                            launchCheckedPlan()
                        }

                        text.contains(
                            getString(R.string.iap_annual),
                            true
                        ) -> {
                            launchCheckedPlan()
                        }

                        else -> {
                            // The graph gives this sheet no destination to go on to, so it closes.
                            dismiss()
                        }
                    }
                }
            }

            // lifecycleScope runs the handling on the main thread, where dismiss and the view
            // model call are made. An empty purchase list is skipped here because
            // handleUpdatePurchases reads the first element.
            it.optionButton.setOnClickListener {
                // Restore hands the first owned subscription to the same path as a new purchase.
                repository.billingClient?.queryPurchasesAsync(createSubsQueryParams()) { _, purchases ->
                    if (purchases.isNotEmpty()) lifecycleScope.launch { handleUpdatePurchases(purchases) }
                }
            }

            it.confirmButton.setOnClickListener {
                launchCheckedPlan()
            }

            // Each case copies the chosen button's text, which holds its price once details are
            // bound, into the primary button. It also sets the plan name and moves the highlight.
            // An id outside the three, such as -1 after the check is cleared, changes nothing.
            it.planRadioGroup.setOnCheckedChangeListener { _, buttonId ->
                when (buttonId) {
                    R.id.radioButton2002 -> {
                        it.primaryButton.text =
                            getString(
                                com.dorvorio.onphone.R.string.continue_for_either,
                                it.radioButton2002.text
                            )
                        it.planNameText.text =
                            getString(com.dorvorio.onphone.R.string.annual_subscription)
                        highlightSelectedButton(buttonId)
                    }

                    R.id.radioButton2007 -> {
                        it.primaryButton.text =
                            getString(
                                com.dorvorio.onphone.R.string.continue_for_either,
                                it.radioButton2007.text
                            )
                        it.planNameText.text =
                            getString(com.dorvorio.onphone.R.string.monthly_subscription)
                        highlightSelectedButton(buttonId)
                    }

                    R.id.radioButton2009 -> {
                        it.primaryButton.text =
                            getString(
                                R.string.continue_for_either,
                                it.radioButton2009.text
                            )
                        it.planNameText.text =
                            getString(R.string.one_week_subscription)
                        highlightSelectedButton(buttonId)
                    }
                }
            }
        }

        // debounce(1000) applies only an emission followed by one second without another, so
        // bursts of product updates cause one rebind. Nothing is shown for the first second.
        // The view can be destroyed before the debounced value arrives, so the collector checks
        // the binding rather than forcing it.
        repository.subsDetails
            .debounce(1000)
            .collectIn(viewLifecycleOwner.lifecycleScope, PaywallProductDetailsCollector<Any>(this))

        // The fragment's own lifecycle scope is used, not the view's. The request runs once the
        // lifecycle is at least CREATED and is cancelled when the fragment is destroyed. Its
        // results arrive through subsDetails above.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                repository.fetchSubscriptionDetails()
            }
        }

        // Failed results and empty purchase lists are skipped.
        repository.mutablePurchaseResults
            .collectIn(viewLifecycleOwner.lifecycleScope, PaywallPurchasesCollector<Any>(this))

        // The preference defaults to false when it was never written, and then no contact-book
        // page is added.
        appPrefs.prefs.getBoolean(
            "isCheckInRequiresSubscription",
            false
        ).let { isCheckInRequiresSubscription ->
            binding?.viewPager?.let {
                // The graph passes this sheet no display name, so the number pages are shown.
                val displayName: String? = null
                // In both lists the extra page goes in at index 2. For example, the six number
                // pages become seven, with the contact-book page third and the verification page
                // moved to fourth.
                val pagerItems = if (displayName != null) {
                    mutableListOf(
                        PaywallImageTextItem(
                            null,
                            R.string.display_name_paywall_pager_title,
                            R.string.display_name_paywall_pager_description,
                        ),
                        PaywallImageTextItem(
                            R.drawable.ic_ads_image,
                            R.string.ads_paywall_pager_title,
                            R.string.ads_paywall_pager_description,
                        ),
                    ).also { list ->
                        if (isCheckInRequiresSubscription) {
                            list.add(
                                2, PaywallImageTextItem(
                                    R.drawable.ic_contact_book,
                                    R.string.header_feature_paywall_pager_title,
                                    R.string.header_feature_paywall_pager_description
                                )
                            )
                        }
                    }
                } else {
                    mutableListOf(
                        PaywallImageTextItem(
                            R.drawable.ic_number_paywall_pager_image,
                            R.string.header_number_paywall_pager_title,
                            R.string.header_number_paywall_pager_description,
                        ),
                        PaywallImageTextItem(
                            R.drawable.ic_improve_verification,
                            R.string.verify_paywall_pager_title,
                            R.string.verify_paywall_pager_description,
                        ),
                        PaywallImageTextItem(
                            R.drawable.ic_profile_paywall_pager_image,
                            R.string.header_profile_paywall_pager_title,
                            R.string.header_profile_paywall_pager_description,
                        ),
                        PaywallImageTextItem(
                            R.drawable.ic_parked_paywall_pager_image,
                            R.string.header_parked_paywall_pager_title,
                            R.string.header_parked_paywall_pager_description,
                        ),
                        PaywallImageTextItem(
                            R.drawable.ic_check_in_paywall_pager_image,
                            R.string.header_check_in_paywall_pager_title,
                            R.string.header_check_in_paywall_pager_description,
                        ),
                        PaywallImageTextItem(
                            R.drawable.ic_purchase_flow_1,
                            R.string.header_purchase_paywall_pager_title,
                            R.string.header_purchase_paywall_pager_description,
                        )
                    ).also { list ->
                        if (isCheckInRequiresSubscription) {
                            list.add(
                                2, PaywallImageTextItem(
                                    R.drawable.ic_contact_book,
                                    R.string.header_feature_paywall_pager_title,
                                    R.string.header_feature_paywall_pager_description
                                )
                            )
                        }
                    }
                }
                // The pager indicator is attached after the items are bound, so it counts the
                // final list of pages.
                ViewPagerBindingAdapters.bindItems(it, pagerItems)
                binding!!.pagerIndicator.attachTo(binding!!.viewPager)
            }
        }

    }

    /**
     * Starts the billing flow for the checked plan, whose button's tag holds its ProductDetails
     * once they are bound. Nothing starts before that or with no plan checked.
     */
    private fun launchCheckedPlan() {
        // findViewById returns null for the -1 that an unchecked group reports, and the tag stays
        // null until product details are bound. Either case returns before anything is logged.
        val group = binding?.planRadioGroup ?: return
        val details = group.findViewById<View>(group.checkedRadioButtonId)?.tag as? ProductDetails ?: return
        // The subscribe event is logged before the flow starts, even when billingClient is null
        // and no flow opens.
        subscriptionTracker.logSubscribe(paywallPlace, details.productId)
        repository.billingClient?.launchBillingFlow(requireActivity(), details)
    }

    /**
     * Each of the three buttons gets the highlight only if its id matches, and the rest become
     * transparent, so at most one is highlighted. An unknown id clears all three.
     */
    internal fun highlightSelectedButton(@IdRes buttonId: Int) {
        binding?.run {
            radioButton2002.setBackgroundResource(if (buttonId == R.id.radioButton2002) R.drawable.btn_bg_highlight_small_radius else android.R.color.transparent)
            radioButton2007.setBackgroundResource(if (buttonId == R.id.radioButton2007) R.drawable.btn_bg_highlight_small_radius else android.R.color.transparent)
            radioButton2009.setBackgroundResource(if (buttonId == R.id.radioButton2009) R.drawable.btn_bg_highlight_small_radius else android.R.color.transparent)
        }
    }

    /**
     * Matches products by id to their radio buttons. Ids other than 2009, 2007 and 2002 are
     * ignored, and a repeated id overwrites the earlier label and tag. The tag set here is what
     * launchCheckedPlan reads, so a plan cannot be bought before this runs. The binding is passed
     * in rather than read from the field, so the caller decides that the view still exists.
     */
    fun handleConnectProductDetails(
        it: List<ProductDetails>,
        binding: AuthSelectNumberPaywallBinding,
    ) {
        it.forEach {
            when (it.productId) {
                "2009" -> {
                    binding.radioButton2009.text =
                        getString(R.string.one_week_subscription, it.getOfferToken(false))
                    binding.radioButton2009.tag = it
                }

                "2007" -> {
                    binding.radioButton2007.text =
                        getString(R.string.monthly_subscription, it.getOfferToken(false))
                    binding.radioButton2007.tag = it
                }

                "2002" -> {
                    binding.radioButton2002.text =
                        getString(R.string.annual_subscription, it.getOfferToken(false))
                    binding.radioButton2002.tag = it
                }
            }
        }
    }


    /**
     * Only the first purchase is examined, and only its first product is reported. The list must
     * not be empty, since first() throws otherwise. A purchase that is pending or in any state
     * other than PURCHASED leaves the sheet open and makes no call.
     */
    fun handleUpdatePurchases(purchases: List<Purchase>) {
        val first = purchases.first()
        if (first.purchaseState == Purchase.PurchaseState.PURCHASED) {
            repository.sendPurchaseToAnalytic(
                listOf(first.products.first())
            )

            dismiss()
            // The shared view model receives the purchase together with the extendNumber
            // navigation argument, so the screen that keeps it decides what happens to the number.
            selectPriceViewModel.purchaseSubscription(first, navArgs.extendNumber)
        }
    }
}
