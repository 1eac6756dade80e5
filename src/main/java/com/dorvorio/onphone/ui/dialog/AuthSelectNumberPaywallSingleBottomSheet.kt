/*
 * Shows a bottom-sheet paywall for the one number passed in navigation args. It displays that
 * number, its country name and flag, a pager of feature pages, and three plan radio buttons whose
 * labels come from billing product details. The Buy button starts the billing flow for the checked
 * plan, using the ProductDetails stored in that radio's tag. Purchase results from the repository
 * flow reach handlePurchases, which sends analytics, dismisses the sheet and hands the purchase to
 * the view model. A PurchaseCompleted event then sets the shared activity-level result to true,
 * and cancelling the sheet sets it to false.
 */
package com.dorvorio.onphone.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.annotation.IdRes
import androidx.fragment.app.activityViewModels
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
import com.dorvorio.onphone.domain.analytic.event.ShareNumberClicked
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.analytic.SubscriptionTracker
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.delegate.NewNumberCongratsShareDelegate
import com.dorvorio.onphone.ui.delegate.NumberCongratsConfiguration
import androidx.navigation.ActionOnlyNavDirections
import com.dorvorio.onphone.data.database.model.formatPhoneNumber
import com.dorvorio.onphone.ui.list.item.paywallpager.PaywallImageTextItem
import com.dorvorio.onphone.utils.bindingadapter.ViewPagerBindingAdapters
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createSubsQueryParams
import com.dorvorio.onphone.utils.extensions.getOfferToken
import com.dorvorio.onphone.utils.extensions.launchBillingFlow
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.normalizeNumber
import com.dorvorio.onphone.utils.extensions.shareText
import com.dorvorio.onphone.utils.getCountryName
import com.dorvorio.onphone.viewmodel.AuthSelectNumberPaywallSingleViewModel
import com.dorvorio.onphone.viewmodel.SharedToggleCallRecOrForwardingViewModel
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The view binding, share delegate and event collectors live only between onCreateView and
 * onDestroyView, while the subscription fetch is tied to the fragment's own lifecycle.
 */
class AuthSelectNumberPaywallSingleBottomSheet : BottomSheetDialogFragment() {
    /**
     * Resolved lazily from the fragment arguments on first read, and read everywhere through the
     * args getter.
     */
    private val navArgsLazy by navArgs<AuthSelectNumberPaywallSingleBottomSheetArgs>()

    internal val subscriptionTracker by inject<SubscriptionTracker>()
    private val analyticTracker by inject<AnalyticTracker>()
    internal val place = Place.PaywallMain
    private val paywallRepository by inject<BillingRepository>()
    private val appPrefs by inject<AppPrefs>()
    private val resourceHelper by inject<PhoneNumberHelper>()

    /**
     * Null before onCreateView and after onDestroyView, so callbacks that may run outside that
     * window check it and return.
     */
    @JvmField
    var binding: AuthSelectNumberPaywallBinding? = null

    /**
     * Rebuilt on every onCreateView and only configured when a context is available, so showDialog
     * can reach an unconfigured delegate.
     */
    private var shareDelegate: NewNumberCongratsShareDelegate? = null

    /**
     * Scoped to the hosting activity, so other fragments there can read the true or false result
     * this sheet reports.
     */
    private val sharedViewModel: SharedToggleCallRecOrForwardingViewModel by activityViewModels()

    /**
     * Koin passes these values by position: countryCode, number, numberType, an explicit null,
     * then provider. Reordering them changes which constructor argument each one reaches.
     */
    internal val viewModel by viewModel<AuthSelectNumberPaywallSingleViewModel> {
        parametersOf(
            args.countryCode,
            args.number,
            args.numberType,
            null,
            args.provider
        )
    }

    internal val args: AuthSelectNumberPaywallSingleBottomSheetArgs
        get() = navArgsLazy

    internal val repository: BillingRepository
        get() = paywallRepository

    // Highlights the radio button of the selected plan and clears the others
    fun highlightSelectedPlan(@IdRes checkedId: Int) {
        // Any id other than the three plan ids, such as -1 when the group is cleared, leaves all
        // three backgrounds transparent.
        val binding = binding ?: return
        binding.radio2002.setBackgroundResource(
            if (checkedId == R.id.radio_2002) R.drawable.btn_checkbox_unchecked_to_checked_mtrl_animation else android.R.color.transparent
        )
        binding.radio2007.setBackgroundResource(
            if (checkedId == R.id.radio_2007) R.drawable.btn_checkbox_unchecked_to_checked_mtrl_animation else android.R.color.transparent
        )
        binding.radio2009.setBackgroundResource(
            if (checkedId == R.id.radio_2009) R.drawable.btn_checkbox_unchecked_to_checked_mtrl_animation else android.R.color.transparent
        )
    }

    /**
     * Uses the style returned by getTheme and attaches ShowListener, which adjusts the sheet
     * container once the dialog is visible.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(
            requireContext(),
            theme
        ).apply {
            setOnShowListener(ShowListener())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AuthSelectNumberPaywallBinding.inflate(inflater, container, false)
        // Collected on the view lifecycle scope, so events stop arriving once the view is
        // destroyed. Only PurchaseCompleted causes any action, and the other three events are
        // ignored.
        viewModel.eventFlow.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {
                is AuthSelectNumberPaywallSingleViewModel.ViewEvent.PurchaseCompleted -> {
                    sharedViewModel.setToggleCallRecOrForwardingResult(true)
                    // If the delegate was never configured because no context was available, this
                    // call still reaches it.
                    shareDelegate?.showDialog(true)
                }
                AuthSelectNumberPaywallSingleViewModel.ViewEvent.ToReSelectNumber -> { }
                AuthSelectNumberPaywallSingleViewModel.ViewEvent.DocumentsPending -> { }
                is AuthSelectNumberPaywallSingleViewModel.ViewEvent.PurchaseFailed -> { }
            }
        }

        // Normalized once, then formatted separately for the congrats dialog and for the share
        // text.
        val normalizedNumber = args.number.normalizeNumber()

        // When the fragment has no context, the delegate is still assigned but setUpDialog is
        // skipped.
        shareDelegate = NewNumberCongratsShareDelegate(layoutInflater).also { delegate ->
            context?.let { ctx ->
                val formattedNumber = normalizedNumber.formatPhoneNumber()
                delegate.setUpDialog(
                    ctx,
                    NumberCongratsConfiguration(
                        number = formattedNumber,
                        shareAction = {
                            analyticTracker.log(
                                ShareNumberClicked.apply {
                                    // Sets place on ShareNumberClicked before logging, so the
                                    // shared event reports the success popup as its source.
                                    this.place = Place.NumberPurchaseSuccessPopup
                                }
                            )
                            findNavController().navigateSafely(
                                ActionOnlyNavDirections(R.id.action_global_support)
                            )
                            val message = getString(
                                R.string.share_on_phone_message,
                                normalizedNumber.formatPhoneNumber(),
                                "https://app.example"
                            )
                            requireActivity().shareText(message)
                        },
                        onCancel = {
                            findNavController().navigateSafely(
                                ActionOnlyNavDirections(R.id.action_global_support)
                            )
                        }
                    )
                )
            }
        }
        // The binding was assigned at the top of this method, so the non-null assertion cannot
        // fail here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the view hierarchy be released, and later listener or
        // collector calls then find null and do nothing.
        binding = null
    }

    /**
     * Runs on back press or an outside tap but not on a dismiss() call, so the purchase path,
     * which calls dismiss, does not report false here.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sharedViewModel.setToggleCallRecOrForwardingResult(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            // Ensures a leading plus sign. For example, "15551234567" becomes "+15551234567", and
            // "+15551234567" is kept as it is.
            val number = args.number.normalizeNumber().let { rawNumber ->
                if (rawNumber.startsWith("+", ignoreCase = true)) {
                    rawNumber
                } else {
                    "+$rawNumber"
                }
            }

            numberText.text = number

            val countryName = getCountryName(args.countryCode)
            countryText.text = countryName

            val flagRes = resourceHelper.getFlagResourceId(args.countryCode)
            // Loads the drawable id returned by the helper for the country code into the flag
            // view.
            Glide.with(requireContext()).load(flagRes).into(flagImage)

            contactButton.setOnClickListener(ContactClickListener())
            shareButton.setOnClickListener(ShareClickListener())
            buyButton.setOnClickListener(ClickListener())
            confirmButton.setOnClickListener(ConfirmClickListener())
            dismissButton.setOnClickListener(DismissClickListener())
            // Each plan change reruns highlightSelectedPlan with the new checked id.
            radioGroup.setOnCheckedChangeListener(CheckedChangeListener())
        }
        // Updates arriving less than 1000 ms apart are collapsed, so only the latest list in a
        // burst is handled. Failed results and empty lists are skipped.
        repository.mutablePurchaseResults.debounce(1_000)
            .collectIn(viewLifecycleOwner.lifecycleScope, SinglePaywallPurchasesCollector<Any>(this))

        // Launched on the fragment scope rather than the view scope. repeatOnLifecycle(CREATED)
        // calls fetchSubscriptionDetails again each time the lifecycle re-enters CREATED, and
        // cancels the block on destroy.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                repository.fetchSubscriptionDetails()
            }
        }

        // Each emission of product details goes to SinglePaywallProductDetailsCollector while the
        // view exists.
        repository.subsDetails.collectIn(viewLifecycleOwner.lifecycleScope, SinglePaywallProductDetailsCollector<Any>(this))

        // Read from shared preferences and false when the key has never been written.
        val isRequiresSubscription =
            appPrefs.prefs.getBoolean("isCheckInRequiresSubscription", false)
        binding?.run {
            val items = mutableListOf(
                PaywallImageTextItem(R.drawable.paywall_page_number_image, R.string.paywall_page_number_title, R.string.paywall_page_number_description),
                PaywallImageTextItem(R.drawable.circle, R.string.paywall_page_calls_title, R.string.paywall_page_calls_description),
                PaywallImageTextItem(R.drawable.notifications, R.string.paywall_page_messages_title, R.string.paywall_page_messages_description),
                PaywallImageTextItem(R.drawable.spring_dot_background, R.string.paywall_page_voicemail_title, R.string.paywall_page_voicemail_description),
                PaywallImageTextItem(R.drawable.pro_2, R.string.paywall_page_pro_title, R.string.paywall_page_pro_description),
                PaywallImageTextItem(R.drawable.chucker_ic_error_notifications, R.string.paywall_page_esim_title, R.string.paywall_page_esim_description)
            )
            // Inserting at index 2 makes the check-in page the third of seven pages and moves the
            // messages page and every later page one place right.
            if (isRequiresSubscription) {
                items.add(
                    2,
                    PaywallImageTextItem(R.drawable.notification_bg_low, R.string.paywall_page_check_in_title, R.string.paywall_page_check_in_description)
                )
            }

            ViewPagerBindingAdapters.bindItems(
                paywallPager,
                items
            )
            // Attached after the items are bound, so the indicator reflects the final page count.
            pagerIndicator.attachTo(paywallPager)
        }
    }

    /**
     * Also read by onCreateDialog when it builds the BottomSheetDialog.
     */
    override fun getTheme(): Int = R.style.CustomBottomSheetDialog

    /**
     * Callers must pass a non-empty list, because first() throws on an empty one. Only the first
     * purchase is checked, and any state other than PURCHASED, such as PENDING, is ignored. For a
     * purchased item the order is analytics for its first product, then dismiss, then
     * purchaseSubscription with the extendNumber argument.
     */
    fun handlePurchases(purchases: List<Purchase>) {
        purchases.first().run {
            if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                repository.sendPurchaseToAnalytic(listOf(products.first()))
                dismiss()
                viewModel.purchaseSubscription(this, args.extendNumber)
            }
        }
    }

    /**
     * Matches each product by its id to one radio button, and ignores any unknown id. The stored
     * tag is what ClickListener later reads, so a plan cannot be bought until its details have
     * arrived here. The value from getOfferToken(false) is placed into each label's format string.
     */
    fun handleConnectProductDetails(
        productDetailsList: List<ProductDetails>,
        binding: AuthSelectNumberPaywallBinding
    ) {
        productDetailsList.forEach {
            when (it.productId) {
                "2002" -> binding.radio2002.apply {
                    text = getString(R.string.open_settings_link, it.getOfferToken(false))

                    tag = it
                }

                "2007" -> binding.radio2007.apply {
                    text = getString(R.string.paywall_monthly_price_format, it.getOfferToken(false))

                    tag = it
                }

                "2009" -> binding.radio2009.apply {
                    text = getString(R.string.paywall_weekly_price_format, it.getOfferToken(false))

                    tag = it
                }
            }
        }
    }

    private inner class DismissClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            dismiss()
        }
    }

    private inner class ConfirmClickListener : View.OnClickListener {
        override fun onClick(v: View) {

        }
    }

    /**
     * Does nothing when no radio is checked (id -1), when the checked radio has no ProductDetails
     * tag yet, or when the billing client is null.
     */
    private inner class ClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            binding?.run {
                when (radioGroup.checkedRadioButtonId) {
                    R.id.radio_2002 -> {
                        (radio2002.tag as? ProductDetails)?.let {
                            // The ProductDetails passed here comes from the checked radio's tag,
                            // set in handleConnectProductDetails.
                            repository.billingClient?.launchBillingFlow(requireActivity(), it)
                        }
                    }

                    R.id.radio_2007 -> {
                        (radio2007.tag as? ProductDetails)?.let {
                            repository.billingClient?.launchBillingFlow(requireActivity(), it)
                        }
                    }

                    R.id.radio_2009 -> {
                        (radio2009.tag as? ProductDetails)?.let {
                            repository.billingClient?.launchBillingFlow(requireActivity(), it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards only the checked id and ignores the group argument.
     */
    private inner class CheckedChangeListener : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            highlightSelectedPlan(checkedId)
        }
    }

    private inner class ShareClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Builds the same message as the congrats dialog's share action, but logs no analytics
            // and does not navigate.
            val message = getString(
                R.string.share_on_phone_message,
                args.number.normalizeNumber().formatPhoneNumber(),
                "https://app.example"
            )

            requireActivity().shareText(message)
        }
    }

    private inner class ContactClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Uses the global support action, the same destination the congrats dialog's share and
            // cancel callbacks navigate to.
            findNavController().navigateSafely(
                ActionOnlyNavDirections(R.id.action_global_support)
            )
        }
    }

    private inner class ShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
            (dialog as BottomSheetDialog).apply {
                findViewById<View>(com.google.android.material.R.id.container)?.fitsSystemWindows =
                    false
            }
        }
    }
}
