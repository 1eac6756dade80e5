/*
 * Shows the phone number the user picked (flag, number with a leading "+", country name) and
 * starts the purchase through GetNumberViewModel when the action button is tapped. The view model
 * answers with one-shot events collected in onCreateView on the view lifecycle scope. A
 * CantBuyNumberDialog event opens a dialog for choosing another number type. GetRegulatedNumber
 * and ToCoinsFragment events navigate onward with buy arguments built from the event's authInfo,
 * using the navigation args for any field it lacks. PurchaseComplete leads either to the add-email
 * screen or to a congrats/share dialog. A separate loading LiveData shows and hides a shared
 * progress dialog while requests run.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter.format as formatNumberForShare
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter.formatNumber as formatNumberWithCountry
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter.formatPhone as updatedPhoneNumber
import com.dorvorio.onphone.databinding.GetNumberBinding
import com.dorvorio.onphone.databinding.TwoTextButtonBinding
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.NumberChosenScreenShown
import com.dorvorio.onphone.domain.analytic.event.ShareNumberClicked
import com.dorvorio.onphone.domain.model.PurchaseType
import com.dorvorio.onphone.domain.model.routing.buildBuyNumberArgumentsWithDefaults
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.delegate.NewNumberCongratsShareDelegate
import com.dorvorio.onphone.ui.delegate.NumberCongratsConfiguration
import com.dorvorio.onphone.ui.delegate.NumberOccupatedDelegate
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.getCountryName
import com.dorvorio.onphone.utils.extensions.applyBottomMarginInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.shareText
import com.dorvorio.onphone.viewmodel.GetNumberViewModel
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Passed as the second format argument of R.string.share_number_text when the number is shared
 * from the congrats dialog.
 */
private const val APP_WEBSITE = "https://mobile-calls.example"

class GetNumberFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. Every use goes through ?. so code running
     * without a view does nothing instead of touching a stale layout.
     */
    private var binding: GetNumberBinding? = null
    /**
     * Never changes, so shouldShowNavigationIcon always returns true.
     */
    private val showsToolbar = true
    val analyticTracker by inject<AnalyticTracker>()
    /**
     * Created in onViewCreated. Until then onIdle finds null and shows nothing.
     */
    private var numberOccupiedDelegate: NumberOccupatedDelegate? = null
    private val flagHelper by inject<PhoneNumberHelper>()
    private val navArgs by navArgs<GetNumberFragmentArgs>()
    /**
     * The number, number type and provider from the navigation args become the view model's
     * constructor parameters. They are read when the view model is first accessed, in
     * onCreateView.
     */
    val viewModel by viewModel<GetNumberViewModel> {
        parametersOf(
            getArgs().buyNumberArg.number,
            getArgs().buyNumberArg.numberType,
            getArgs().buyNumberArg.provider
        )
    }
    /**
     * Built on the first CantBuyNumberDialog event and reused afterwards. Its click listener keeps
     * the country code and number types from that first event, so later events only show the same
     * dialog again.
     */
    private var countryTypesDialog: AlertDialog? = null
    /**
     * The first lambda creates the dialog and the second dismisses it when the delegate tears it
     * down. show and dismiss are driven both by isLoadingData and by PurchaseComplete.
     */
    private val progressDialog: AlertDialog by dialogLifecycleDelegate(
        { createProgressDialog() },
        { it.dismiss() }
    )
    /**
     * Inflated once and used as the content view of countryTypesDialog. Because that dialog is
     * also built only once, this view gets a single parent.
     */
    private val dialogBinding by lazy {
        TwoTextButtonBinding.inflate(layoutInflater)
    }

    override fun getToolbar(): Toolbar? = binding?.toolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = GetNumberBinding.inflate(inflater, container, false)
        // Collection starts before the view is returned and stops with the view lifecycle scope,
        // so events emitted while no view exists are not handled here.
        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope) { event ->

            when (event) {
                is GetNumberViewModel.GetNumberEvent.CantBuyNumberDialog -> {
                    val countryCode = event.authInfo.countryCode
                    val countryNumberTypes = event.authInfo.countryNumberTypes
                    if (countryTypesDialog == null) {
                        countryTypesDialog =
                            AlertDialog.Builder(requireContext()).setView(dialogBinding.root)
                                .create()
                                .apply {
                                    // Tapping outside does not close the dialog; it closes only
                                    // through secondText or through the listener on actionButton.
                                    setCanceledOnTouchOutside(false)
                                    dialogBinding.secondText.setOnClickListener {
                                        this.dismiss()
                                    }
                                    dialogBinding.actionButton.setOnClickListener(
                                        CountryNumberClickListener(
                                            this,
                                            countryCode,
                                            countryNumberTypes,
                                            this@GetNumberFragment
                                        )
                                    )
                                    // A transparent window background lets the inflated layout's
                                    // own shape show instead of the default dialog frame.
                                    window?.decorView?.setBackgroundResource(android.R.color.transparent)
                                }
                    }
                    countryTypesDialog?.show()
                }

                is GetNumberViewModel.GetNumberEvent.GetRegulatedNumber -> {
                    val authInfo = event.authInfo
                    // Each field is taken from authInfo when it is present and otherwise from the
                    // navigation args. For example, a null authInfo yields exactly the args'
                    // values. tariffs always comes from the args, and purchaseType is always
                    // Subscription on this path.
                    val buyNumberArguments = buildBuyNumberArgumentsWithDefaults(
                        countryCode = authInfo?.countryCode ?: getArgs()
                            .buyNumberArg.countryCode,
                        number = authInfo?.number ?: getArgs().buyNumberArg.number,
                        numberType = authInfo?.numberType ?: getArgs().buyNumberArg.numberType,
                        provider = authInfo?.provider ?: getArgs().buyNumberArg.provider,
                        regulations = authInfo?.regulations ?: getArgs().buyNumberArg.regulations,
                        addressRequirements = authInfo?.addressRequirements
                            ?: getArgs().buyNumberArg.addressRequirements,
                        purchaseType = PurchaseType.Subscription,
                        isRegulated = authInfo?.isRegulated ?: getArgs().buyNumberArg.isRegulated,
                        isBundleRequired = authInfo?.isBundleRequired
                            ?: getArgs().buyNumberArg.isBundleRequired,
                        tariffs = getArgs().buyNumberArg.tariffs
                    )
                    findNavController().navigate(
                        NumberSelectionDirections.ActionToRegulationsNavigation(
                            buyNumberArguments
                        )
                    )
                }

                is GetNumberViewModel.GetNumberEvent.PurchaseComplete -> {
                    // Dismissed first so the progress dialog does not stay over either the
                    // add-email screen or the congrats dialog.
                    progressDialog.dismiss()
                    // With no email on the account, the user goes to add an email. The formatted
                    // number and true are passed as that screen's arguments.
                    if (event.isEmailEmpty) {
                        val formatNumber = updatedPhoneNumber(getArgs().buyNumberArg.number)
                        findNavController().navigate(
                            AppNavDirections.AddEmailAction(
                                formatNumber,
                                true
                            )
                        )
                    } else {
                        // Both the share action and cancel navigate to the tabs screen. Sharing
                        // also logs ShareNumberClicked with the success-popup place, then opens
                        // the system share with text built from the number formatted for sharing
                        // and APP_WEBSITE.
                        val congratsDialogDialog =
                            NewNumberCongratsShareDelegate(layoutInflater).apply {
                                setUpDialog(requireContext(), NumberCongratsConfiguration(
                                    number = updatedPhoneNumber(getArgs().buyNumberArg.number),
                                    shareAction = {
                                        analyticTracker.log(ShareNumberClicked.apply { place = Place.NumberPurchaseSuccessPopup })
                                        findNavController().navigate(
                                            NumberSelectionDirections.ActionToTabsFragment()
                                        )
                                        val formattedPhoneNumber =
                                            formatNumberForShare(updatedPhoneNumber(getArgs().buyNumberArg.number))
                                        requireActivity().shareText(
                                            getString(
                                                R.string.share_number_text,
                                                formattedPhoneNumber,
                                                APP_WEBSITE
                                            )
                                        )
                                    }, onCancel = {
                                        findNavController().navigate(
                                            NumberSelectionDirections.ActionToTabsFragment()
                                        )
                                    }
                                ))
                            }
                        congratsDialogDialog.showDialog(true)
                    }
                }

                is GetNumberViewModel.GetNumberEvent.ToCoinsFragment -> {
                    // Merged like the regulated case, but it also carries isVip and takes
                    // regulationParams from the args. purchaseType is left to the builder's
                    // default.
                    val authInfo = event.authInfo
                    val buyNumberArguments =
                        buildBuyNumberArgumentsWithDefaults(
                            isVip = authInfo?.isVip ?: getArgs().buyNumberArg.isVip,
                            countryCode = authInfo?.countryCode ?: getArgs().buyNumberArg.countryCode,
                            number = authInfo?.number ?: getArgs().buyNumberArg.number,
                            numberType = authInfo?.numberType ?: getArgs().buyNumberArg.numberType,
                            provider = authInfo?.provider ?: getArgs().buyNumberArg.provider,
                            regulations = authInfo?.regulations
                                ?: getArgs().buyNumberArg.regulations,
                            regulationParams = getArgs().buyNumberArg.regulationParams,
                            addressRequirements = authInfo?.addressRequirements
                                ?: getArgs().buyNumberArg.addressRequirements,
                            isRegulated = authInfo?.isRegulated
                                ?: getArgs().buyNumberArg.isRegulated,
                            isBundleRequired = authInfo?.isBundleRequired
                                ?: getArgs().buyNumberArg.isBundleRequired,
                            tariffs = getArgs().buyNumberArg.tariffs,
                        )
                    findNavController().navigate(
                        NumberSelectionDirections.ActionToAddNumberFragment(
                            buyNumberArguments
                        )
                    )
                }
            }
        }
        // True shows the progress dialog and false hides it. PurchaseComplete may already have
        // dismissed it.
        viewModel.isLoadingData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                progressDialog.show()
            } else {
                progressDialog.dismiss()
            }
        }
        // Adds bottom margin for system insets so the content is not hidden behind the navigation
        // bar.
        binding?.root?.applyBottomMarginInsets()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding reference once the view is gone. The fragment instance can outlive its
        // view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base fragment's observation of the view model is set up before the click handlers
        // are attached.
        observeViewModel(viewModel)
        binding?.apply {
            // The callback runs when the delegate's occupied-number dialog is acted on. If the
            // args carry number types, the user goes back to the number selection for the same
            // country, with an empty string as the third argument; otherwise the back stack is
            // popped.
            numberOccupiedDelegate = NumberOccupatedDelegate(requireContext(), layoutInflater) {
                if (getArgs().buyNumberArg.countryNumberTypes != null) {
                    val countryCode = getArgs().buyNumberArg.countryCode
                    val countryNumberTypes =
                        getArgs().buyNumberArg.countryNumberTypes!!.toTypedArray()
                    findNavController().navigate(
                        NumberSelectionDirections.ActionToSelectNumberFragment(
                            countryCode,
                            countryNumberTypes,
                            ""
                        )
                    )
                } else {
                    popBackStack()
                }
            }
            // The flag resource for the country code is loaded into iconImage with Glide.
            val flagResId = flagHelper.getFlagResourceId(getArgs().buyNumberArg.countryCode)

            // Load the image using Glide
            Glide.with(requireContext())
                .load(flagResId)
                .into(iconImage)
            var phoneNumber = formatNumberWithCountry(
                getArgs().buyNumberArg.number, getArgs().buyNumberArg.countryCode
            )
            // A "+" is added when the formatted result lacks one, so "1 555 0100" is shown as "+1
            // 555 0100". A result that already starts with "+" is left as is.
            if (!phoneNumber.startsWith("+", true)) {
                phoneNumber = "+" + phoneNumber
            }
            subtitleText.text = phoneNumber
            titleText.text = getCountryName(getArgs().buyNumberArg.countryCode)
            val countryCode = getArgs().buyNumberArg.countryCode
            // The country code is set on the event before it is logged, so the screen-shown event
            // carries the current country.
            analyticTracker.log(
                event = NumberChosenScreenShown.apply { country = countryCode },
            )
            // Each tap requests a purchase as a logged-in user, with regulations not bypassed and
            // the regulations and params from the args. The outcome comes back through the events
            // collected in onCreateView.
            actionButton.setOnClickListener {
                viewModel.onGetNumberClick(
                    isLoggedIn = true,
                    regulations = getArgs().buyNumberArg.regulations,
                    bypassRegulations = false,
                    regulationParams = getArgs().buyNumberArg.regulationParams
                )
            }
        }
    }


    override fun shouldShowNavigationIcon(): Boolean {
        return showsToolbar
    }

    /**
     * Shows the occupied-number dialog only when the delegate and its dialog both exist; otherwise
     * it does nothing.
     */
    override fun onIdle() {
        numberOccupiedDelegate?.dialog?.apply { show() }
    }

    /**
     * Returns the lazily parsed navigation arguments. Every buy-argument default in this fragment
     * is read through it.
     */
    fun getArgs(): GetNumberFragmentArgs = navArgs
}
