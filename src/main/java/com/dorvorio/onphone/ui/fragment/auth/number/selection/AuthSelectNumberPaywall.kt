/*
 * Shows a paywall for a chosen phone number: the formatted number, country name and flag come from
 * the navigation arguments, three radio buttons list subscription plans, and a pager shows feature
 * cards. The view binding is built by hand in onCreateView and cleared in onDestroyView, so all
 * later view access goes through the nullable binding. Billing data arrives through flows
 * collected in the view's lifecycle scope, and handleConnectProductDetails writes plan prices onto
 * the radios and tags each radio with its product. A purchased result and one text link both end
 * in proceedWithAuth, which builds AuthInfo from the arguments, stores it unless restoring, and
 * moves on to choosing a verification method.
 */
package com.dorvorio.onphone.ui.fragment.auth.number.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.databinding.OnboardingBinding
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.repository.analytic.SubscriptionTracker
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.list.item.paywallpager.PaywallSizedItem
import com.dorvorio.onphone.utils.bindingadapter.bindItems
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createSubsQueryParams
import com.dorvorio.onphone.utils.extensions.getOfferToken
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.getCountryName
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

class AuthSelectNumberPaywall : BaseFragment() {

    /**
     * buyNumberArg supplies the number and its country, type and regulation data, read both for
     * display and when building AuthInfo.
     */
    private val navArgs: AuthSelectNumberPaywallArgs by navArgs()

    /**
     * Koin resolves these lazily, on first access rather than at construction.
     */
    private val appRepository: AppRepository by inject()
    internal val subscriptionTracker: SubscriptionTracker by inject()
    private val billingRepository: BillingRepository by inject()
    private val flagHelper: PhoneNumberHelper by inject()
    private val appPrefs: AppPrefs by inject()

    val paywallPlace = Place.PaywallMain
    /**
     * Exposed as a plain Java field; it is non-null only between onCreateView and onDestroyView,
     * which is why every use goes through binding?.
     */
    @JvmField
    var binding: OnboardingBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_auth_select_number_paywall, container, false)

        // Fails on the first required view the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // findChildViewById searches the whole inflated tree; each lookup either yields the view
        // or ends onCreateView with the exception.
        val actionButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnSubscribeFirstNumber) ?: missingView(R.id.btnSubscribeFirstNumber)
        val skipText = ViewBindings.findChildViewById<TextView>(view, R.id.close_button) ?: missingView(R.id.close_button)
        // These three lookups only check that the layout has the views; their results are not
        // kept.
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.containerBottom) ?: missingView(R.id.containerBottom)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.countryLayout) ?: missingView(R.id.countryLayout)
        val titleText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.country_name) ?: missingView(R.id.country_name)
        val dotsIndicator = ViewBindings.findChildViewById<WormDotsIndicator>(view, R.id.dots) ?: missingView(R.id.dots)
        val captionText = ViewBindings.findChildViewById<TextView>(view, R.id.getNumberPaywallTitle) ?: missingView(R.id.getNumberPaywallTitle)
        val illustration = ViewBindings.findChildViewById<ImageView>(view, R.id.ivFlag) ?: missingView(R.id.ivFlag)
        ViewBindings.findChildViewById<ImageView>(view, R.id.ivStarsPaywall) ?: missingView(R.id.ivStarsPaywall)
        val firstRadio = ViewBindings.findChildViewById<AppCompatRadioButton>(view, R.id.first_radio) ?: missingView(R.id.first_radio)
        val option1Text = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.phone_number) ?: missingView(R.id.phone_number)
        val option2Text = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.privacyPolicyOnNewNumber) ?: missingView(R.id.privacyPolicyOnNewNumber)
        val optionGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.radio_group) ?: missingView(R.id.radio_group)
        val descriptionText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.restore_purchase) ?: missingView(R.id.restore_purchase)
        val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.selectNumberPaywallViewPager) ?: missingView(R.id.selectNumberPaywallViewPager)
        val footerText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.termsOfUseOnNewNumber) ?: missingView(R.id.termsOfUseOnNewNumber)
        val secondRadio = ViewBindings.findChildViewById<AppCompatRadioButton>(view, R.id.second_radio) ?: missingView(R.id.second_radio)
        val bottomStartText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvOurAverage) ?: missingView(R.id.tvOurAverage)
        val bottomEndText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvOverPeopleRatedUs) ?: missingView(R.id.tvOverPeopleRatedUs)
        val thirdRadio = ViewBindings.findChildViewById<AppCompatRadioButton>(view, R.id.third_radio) ?: missingView(R.id.third_radio)

        // The cast holds only while the layout's root is a ConstraintLayout; any other root type
        // throws ClassCastException.
        val root = view as ConstraintLayout
        // In the order of the binding's constructor, so each view lands in the field of its name.
        binding = OnboardingBinding(
            root,
            actionButton, descriptionText, footerText, dotsIndicator, captionText,
            illustration, firstRadio, option1Text, option2Text, optionGroup,
            bottomStartText, pager, bottomEndText, secondRadio, skipText,
            titleText, thirdRadio
        )
        root.applyVerticalPaddingInsets()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view tree be collected while the fragment itself
        // may still sit on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            // Titles/Numbers
            val formattedNumber = PhoneNumberFormatter.formatNumber(navArgs.buyNumberArg.number, navArgs.buyNumberArg.countryCode)
            // A formatted "1 202 555 0100" is shown as "+1 202 555 0100", while a value that
            // already starts with "+" is kept as is.
            val fixedNumber = if (!formattedNumber.startsWith("+", ignoreCase = true)) "+$formattedNumber" else formattedNumber
            optionOneText.text = fixedNumber
            // The same country code drives the title here and the flag lookup below.
            titleText.text = navArgs.buyNumberArg.countryCode.getCountryName()
            
            // Load Flag Illustration
            val flagResId = flagHelper.getFlagResourceId(navArgs.buyNumberArg.countryCode)
            Glide.with(requireContext())
                .load(flagResId)
                .into(illustration)

            // Actions
            descriptionText.setOnClickListener(NoThanksClickListener(this@AuthSelectNumberPaywall))
            actionButton.setOnClickListener(AuthSelectNumberPaywallClickListener(this@AuthSelectNumberPaywall, 0))
            // Goes back to the previous destination without saving any auth info.
            skipText.setOnClickListener { findNavController().popBackStack() }
            
            // Footer actions
            footerText.setOnClickListener {
                findNavController().navigate(R.id.action_global_connectDynamicLinkFragment)
            }

            // Selection logic
            optionTwoText.setOnClickListener { proceedWithAuth() }

            // Each change of the checked radio redraws all three plan backgrounds, so only the
            // newly checked one stays highlighted.
            optionGroup.setOnCheckedChangeListener { _, checkedId ->
                updateRadioBackgrounds(checkedId)
            }
        }

        // Observe purchases
        billingRepository.mutablePurchaseResults.asSharedFlow()
            .collectIn(viewLifecycleOwner.lifecycleScope, PurchaseUpdatesCollector(this))

        // Inside launch the receiver is a CoroutineScope, so repeatOnLifecycle binds to the
        // fragment's lifecycle; at CREATED the block runs once and is cancelled when the view's
        // scope ends.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                billingRepository.fetchSubscriptionDetails()
            }
        }

        // Load product details for radios
        billingRepository.subsDetails.collectIn(viewLifecycleOwner.lifecycleScope, ProductDetailsCollector<Any>(this))

        // Fill the feature pager
        viewLifecycleOwner.lifecycleScope.launch {
            // A missing preference counts as false, so the check-in card is then left out.
            val isCheckInRequiresSubscription = appPrefs.prefs.getBoolean("isCheckInRequiresSubscription", false)
            binding?.let { b ->
                val pager = b.pager
                
                // Six base cards, in the order the pager shows them.
                val items = mutableListOf(
                    PaywallSizedItem(R.drawable.voicemail, R.string.unlimited_voice_mail, R.string.unlimited_voice_mail_description),
                    PaywallSizedItem(R.drawable.call_record, R.string.unlimited_call_recording, R.string.unlimited_call_recording_description),
                    PaywallSizedItem(R.drawable.ic_video_calls, R.string.video_messages, R.string.video_calls_description),
                    PaywallSizedItem(R.drawable.mail_send_paywall, R.string.sms, R.string.sms_description),
                    PaywallSizedItem(R.drawable.infinite, R.string.to_the_future, R.string.to_the_future_description),
                    PaywallSizedItem(R.drawable.call_forwarding_main, R.string.unlimited_call_forwarding, R.string.unlimited_call_forwarding_description)
                )

                if (isCheckInRequiresSubscription) {
                    // Inserted at index 2, the check-in card becomes the third of seven cards;
                    // without the flag the pager keeps six.
                    items.add(2, PaywallSizedItem(R.drawable.ic_unlimited_check, R.string.unlimited_check_in, R.string.unlimited_check_in_desc))
                }

                pager.bindItems(items)
                // The indicator is attached only after the pager has its items, so it starts out
                // with the full page count.
                b.indicator.attachTo(pager)
            }
        }
    }

    /**
     * Products are matched on productId. Any product that matches none of the three values is skipped, and
     * that radio keeps its layout text. The tag keeps the product details on the radio they
     * describe.
     */
    fun handleConnectProductDetails(products: List<ProductDetails>, b: OnboardingBinding) {
        for (productDetails in products) {
            // The try wraps each product on its own, so an IllegalStateException from one product
            // is logged and the loop goes on with the next.
            try {
                when (productDetails.productId) {
                    "2002" -> {
                        // The plan string is formatted with the value from getOfferToken(false) as
                        // its argument.
                        b.optionOne.text = getString(R.string.monthly_plan, productDetails.getOfferToken(false))
                        b.optionOne.tag = productDetails
                    }
                    "2007" -> {
                        b.optionTwo.text = getString(R.string.three_months_plan, productDetails.getOfferToken(false))
                        b.optionTwo.tag = productDetails
                    }
                    "2009" -> {
                        b.optionThree.text = getString(R.string.year_plan, productDetails.getOfferToken(false))
                        b.optionThree.tag = productDetails
                    }
                }
            } catch (e: IllegalStateException) {
                // A failing product leaves its radio with whatever text and tag it already had.
                Timber.e(e)
            }
        }
    }

    /**
     * Only the first purchase of an update is checked. Purchases in any other state than
     * PURCHASED are ignored and cause no navigation.
     */
    internal suspend fun collectUpdatePurchasesCoroutine(purchases: List<Purchase>) {
        // This runs as a suspend call on the fragment's lifecycle: the block runs once the
        // lifecycle is at least CREATED.
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            val purchase = purchases.first()
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // Only the first product of the purchase is sent to analytics and passed on as the
                // sku.
                billingRepository.sendPurchaseToAnalytic(listOf(purchase.products.first()))
                // If orderId is null, proceedWithAuth still runs, but the AuthInfo it builds
                // carries no purchase.
                proceedWithAuth(purchase.products.first(), purchase.orderId)
            }
        }
    }

    /**
     * Checks for an existing subscription each time the screen is resumed. A null billing client
     * leaves the user on this screen with nothing happening; the handler tells of an empty list.
     */
    internal suspend fun setUpBindingViewsCoroutine() {
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // The answer reaches the handler asynchronously, so the block returns right after
            // issuing the query; each later return to RESUMED issues another one.
            billingRepository.billingClient?.queryPurchasesAsync(createSubsQueryParams(), PurchasesResponseHandler(this@AuthSelectNumberPaywall))
        }
    }

    /**
     * With checkedId -1, which RadioGroup reports after clearCheck, no id matches and all three
     * backgrounds become transparent.
     */
    fun updateRadioBackgrounds(@IdRes checkedId: Int) {
        binding?.apply {
            optionOne.setBackgroundResource(if (checkedId == R.id.first_radio) R.drawable.bg_radio_button_select_plan else android.R.color.transparent)
            optionTwo.setBackgroundResource(if (checkedId == R.id.second_radio) R.drawable.bg_radio_button_select_plan else android.R.color.transparent)
            optionThree.setBackgroundResource(if (checkedId == R.id.third_radio) R.drawable.bg_radio_button_select_plan else android.R.color.transparent)
        }
    }

    /**
     * Called with no arguments, as from the option-two text, it builds AuthInfo without a purchase
     * and saves it before navigating.
     */
    fun proceedWithAuth(sku: String? = null, orderId: String? = null, isRestored: Boolean = false) {
        val authInfo = AuthInfo(
            if (sku != null && orderId != null) AuthInfo.Purchase(orderId, sku) else null,
            navArgs.buyNumberArg.number,
            navArgs.buyNumberArg.numberType,
            navArgs.buyNumberArg.countryCode,
            navArgs.buyNumberArg.regulations,
            navArgs.buyNumberArg.isRegulatedWithDoc ?: false,
            navArgs.buyNumberArg.addressRequirements,
            navArgs.buyNumberArg.isVip,
            navArgs.buyNumberArg.provider,
            navArgs.buyNumberArg.countryNumberTypes ?: emptyList(),
            navArgs.buyNumberArg.isRegulated,
            navArgs.buyNumberArg.isBundleRequired,
            navArgs.buyNumberArg.tariffs
        )

        // Skip saving the auth info when restoring
        if (!isRestored) {
            // Saving happens before navigation, so the stored info is in place when the
            // verification screen opens.
            appRepository.saveAuthInfo(authInfo)
        }

        // The same AuthInfo that was saved is also passed as the argument of the
        // verification-method destination.
        navigateSafely(
            findNavController(),
            AuthSelectNumberPaywallDirections.ActionAuthSelectNumberPaywallToVerificationMethodFragment(authInfo)
        )
    }
}
