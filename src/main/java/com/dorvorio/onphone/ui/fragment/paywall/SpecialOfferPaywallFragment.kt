/*
 * Shows a special-offer subscription paywall for the phone number passed in the navigation
 * arguments, and handles buying or restoring that subscription. onCreateView inflates the layout,
 * checks that every required child view exists and builds the binding, which lives until
 * onDestroyView. onViewCreated hands view-model state, billing purchase results and subscription
 * details to collector classes that call back into the internal handlers here. It also fills in
 * the number, country and flag, and starts the fetch of subscription details. Sending a purchase
 * and navigating to the tabs screen both wait for the RESUMED state through repeatOnLifecycle.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.databinding.ItemPaymentBinding
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.repository.analytic.SubscriptionTracker
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.activity.ViewClickHandler
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.createSubsQueryParams
import com.dorvorio.onphone.utils.extensions.getOfferToken
import com.dorvorio.onphone.utils.getCountryName
import com.dorvorio.onphone.viewmodel.SpecialOfferPaywallViewModel
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SpecialOfferPaywallFragment : BaseFragment() {

    /**
     * Carries the optional authInfo; every use goes through ?. so a missing value just skips the
     * number display and passes null on.
     */
    private val navArgs: SpecialOfferPaywallFragmentArgs by navArgs()

    /**
     * Set only when every required view is found and cleared in onDestroyView, so each later
     * access uses ?. and does nothing once the view is gone.
     */
    private var binding: ItemPaymentBinding? = null
    private val viewModel : SpecialOfferPaywallViewModel by viewModel()
    private val flagHelper : PhoneNumberHelper by inject()
    private val appRepository : AppRepository by inject()
    /**
     * Internal, like the members below, so the listener and collector classes that receive this
     * fragment can reach them.
     */
    internal val billingRepository : BillingRepository by inject()
    internal val subscriptionTracker : SubscriptionTracker by inject()

    internal val place = Place.SpecialOffer


    /**
     * The first lambda builds the dialog and the second dismisses it; when each runs is decided by
     * dialogLifecycleDelegate.
     */
    internal val progressDialog by dialogLifecycleDelegate({ createProgressDialog() }) { it.dismiss()}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View {
        val inflate = inflater.inflate(R.layout.fragment_special_offer_paywall, container, false)

        // Every view is required; the id of the first missing one is reported below
        var missingId = R.id.action_button
        // Each failed lookup leaves the block through return@run with missingId still holding the
        // failing id. Only a complete pass reaches the return below.
        run {
            val subscribeText = ViewBindings.findChildViewById<Button>(inflate, missingId) ?: return@run
            missingId = R.id.call_recording
            // Views looked up without keeping the result are only checked for presence; they are
            // not passed to the binding.
            ViewBindings.findChildViewById<MaterialTextView>(inflate, missingId) ?: return@run
            missingId = R.id.all_subs_text
            val allSubsText = ViewBindings.findChildViewById<TextView>(inflate, missingId) ?: return@run
            missingId = R.id.country_name
            val countryNameText = ViewBindings.findChildViewById<MaterialTextView>(inflate, missingId) ?: return@run
            missingId = R.id.description
            val subTitleText = ViewBindings.findChildViewById<MaterialTextView>(inflate, missingId) ?: return@run
            missingId = R.id.icon_image
            val sub1Text = ViewBindings.findChildViewById<ImageView>(inflate, missingId) ?: return@run
            missingId = R.id.number_for_free
            ViewBindings.findChildViewById<MaterialTextView>(inflate, missingId) ?: return@run
            missingId = R.id.phone_number
            val phoneNumberText = ViewBindings.findChildViewById<MaterialTextView>(inflate, missingId) ?: return@run
            missingId = R.id.privacyPolicyOnSpecialOffer
            val description = ViewBindings.findChildViewById<MaterialTextView>(inflate, missingId) ?: return@run
            missingId = R.id.renewable_coins
            ViewBindings.findChildViewById<MaterialTextView>(inflate, missingId) ?: return@run
            missingId = R.id.restore_purchase
            val subscribeInfo = ViewBindings.findChildViewById<MaterialTextView>(inflate, missingId) ?: return@run
            missingId = R.id.termsOfUseSpecialOffer
            val title = ViewBindings.findChildViewById<MaterialTextView>(inflate, missingId) ?: return@run
            missingId = androidx.media.R.id.title
            ViewBindings.findChildViewById<MaterialTextView>(inflate, missingId) ?: return@run
            missingId = R.id.trial
            ViewBindings.findChildViewById<MaterialTextView>(inflate, missingId) ?: return@run
            missingId = R.id.voice_mail
            ViewBindings.findChildViewById<MaterialTextView>(inflate, missingId) ?: return@run

            // The constructor takes the root cast to LinearLayout plus the nine views kept above,
            // in this positional order.
            binding =
                ItemPaymentBinding(
                    inflate as LinearLayout,
                    subscribeText,
                    allSubsText,
                    countryNameText,
                    subTitleText,
                    sub1Text,
                    phoneNumberText,
                    description,
                    subscribeInfo,
                    title
                )

            inflate.applyVerticalPaddingInsets()

            return inflate
        }
        // Reached only after a lookup failed, so the exception names the first absent view's
        // resource.
        val resourceName = inflate.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold the destroyed view tree.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)

        // The offer itself is filled from subsDetails below.
        viewModel.state.collectIn(viewLifecycleOwner.lifecycleScope, SpecialOfferStateCollector(this))

        // The purchases are handled in the fragment's lifecycleScope rather than the view's, so
        // sending the purchase is not cancelled when the view is destroyed.
        billingRepository.mutablePurchaseResults.asSharedFlow()
            .collectIn(viewLifecycleOwner.lifecycleScope, SpecialOfferPurchaseUpdateCollector(this))

        binding?.apply {
            titleText.setOnClickListener(
                PaywallTermsClickListener(
                    this@SpecialOfferPaywallFragment,
                    2
                )
            )

             // Without authInfo the number, country and flag views keep their layout contents.
             navArgs.authInfo?.let {

                 val formatPhoneNumber = PhoneNumberFormatter.formatNumber(
                     it.number
                 )

                 var number = formatPhoneNumber

                 // A leading plus is added only when the formatter left it off. For example, a
                 // formatted "44 20 7946" is shown as "+44 20 7946".
                 if (!formatPhoneNumber.startsWith("+", ignoreCase = true)) {
                     number = "+$formatPhoneNumber"
                 }

                 detailText.text = number
                 priceText.text = getCountryName(it.countryCode)

                 // The flag drawable id comes from the country code and is loaded into the icon
                 // with Glide.
                 val resourceId = flagHelper.getFlagResourceId(
                     it.countryCode
                 )

                 Glide.with(requireContext())
                     .load(resourceId)
                     .into(iconImage)
             }

            footerText.setOnClickListener(PaywallLinkClickListener(this@SpecialOfferPaywallFragment,
                2))
            totalText.setOnClickListener(
               ViewClickHandler(this@SpecialOfferPaywallFragment, 18)
            )
            noteText.setOnClickListener(
                PaywallPrivacyClickListener(this@SpecialOfferPaywallFragment,
                    2)
            )
        }

        // Runs in the fragment's scope, not the view's. The block starts once the fragment is at
        // least CREATED and is cancelled when it is destroyed.
        lifecycleScope.launch {

            // Fetches the subscription details while the fragment is at least created
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                billingRepository.fetchSubscriptionDetails()
            }
        }

        // Fresh details reach handleConnectProductDetails through the collector, which sets the
        // price text and the buy button.
        billingRepository.subsDetails.collectIn(viewLifecycleOwner.lifecycleScope, SpecialOfferProductDetailsCollector(this))

    }

    /**
     * Only the product whose id equals the fixed id is used. If it is absent, the subtitle keeps
     * its text and the action button gets no click listener.
     */
    internal fun handleConnectProductDetails(productDetails: List<ProductDetails>) {
        productDetails.firstOrNull { it.productId == "2001" }?.let {
            // The value from getOfferToken(false) is formatted into the week_plan string.
            binding?.subtitleText?.text = getString(R.string.week_plan, it.getOfferToken(false))
            binding?.actionButton?.setOnClickListener(SpecialOfferSubscribeClickListener(
                this,
                it
            ))
        }

    }

    internal suspend fun handleRestoreProductDetails(purchase: Purchase) {
            // Suspends until the fragment is destroyed and reruns the block on every resume, so
            // the purchase may be sent again after each pause.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val purchaseToken = purchase.purchaseToken
                // An empty token ends only this run; the check repeats on the next resume.
                if (purchaseToken.isEmpty()) {
                    return@repeatOnLifecycle
                }

                // Navigation to the tabs screen happens only when the view model reports that
                // sending succeeded; on failure the paywall stays.
                val isSuccess = viewModel.sendPurchase(purchase)
                if (isSuccess) {
                    findNavController().navigate(
                        SpecialOfferPaywallFragmentDirections.ActionSpecialOfferPaywallFragmentToTabsFragment(

                            authInfo=navArgs.authInfo
                        )
                    )
                }
            }
    }

    internal suspend fun collectUpdatePurchases(purchases: List<Purchase>) {
        // first() needs a non-empty list, because an empty one throws NoSuchElementException. Only
        // that first purchase is considered.
        purchases.first().let { purchase ->
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                // Any state other than PURCHASED, such as pending, is ignored without sending.
                return
            }

            val isSuccess = viewModel.sendPurchase(purchase)
            if (isSuccess) {
                // The purchase has already been sent at this point; only saving and navigating are
                // delayed until the fragment is resumed.
                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        // The purchase token and first product id are copied into authInfo. If
                        // navArgs has no authInfo, null is saved and passed to the tabs screen.
                        val authInfo = navArgs.authInfo?.copy(
                            purchase = AuthInfo.Purchase(
                                purchaseToken = purchase.purchaseToken,
                                productId = purchase.products.first()
                            ))
                        appRepository.saveAuthInfo(authInfo)
                        findNavController().navigate(SpecialOfferPaywallFragmentDirections.ActionSpecialOfferPaywallFragmentToTabsFragment(
                             authInfo
                        ))
                    }
                }
            }
        }

    }

    /**
     * Suspends until destruction, and issues a subscription purchase query on each resume while
     * the billing client is non-null.
     */
    internal suspend fun queryPurchasesWhenResumed() {
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            billingRepository.billingClient?.let {
                val queryPurchasesParams = createSubsQueryParams()

                // The listener restores the offer's purchase, or tells that none was found.
                it.queryPurchasesAsync(queryPurchasesParams, SpecialOfferPurchasesResponseListener(this@SpecialOfferPaywallFragment))
            }
        }
    }
}
