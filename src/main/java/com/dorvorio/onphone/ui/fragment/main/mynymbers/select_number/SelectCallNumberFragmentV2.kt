/*
 * Hosts the number-selection bottom sheet as a Compose screen and turns the view model's one-off
 * side effects into navigation, option dialogs and a congratulation popup. onCreateView draws
 * SelectNumberScreenBottomSheet from the same viewModel instance this fragment observes.
 * onViewCreated then subscribes to three streams tied to the view lifecycle: effectsFlow,
 * refreshEvents and loadingLiveData. Dialog choices call back into the view model. A refresh event
 * or the screen's own close callback both end by popping the back stack.
 */
package com.dorvorio.onphone.ui.fragment.main.mynymbers.select_number

import android.os.Bundle
import android.view.View
import android.content.Context
import android.content.ClipData
import android.content.ClipboardManager
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.compose.content
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.NavGraphDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.ShareNumberClicked
import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.domain.model.PurchaseType
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.dorvorio.onphone.domain.model.routing.buildBuyNumberArgumentsWithDefaults
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.compose.AppTheme
import com.dorvorio.onphone.ui.delegate.NewNumberCongratsShareDelegate
import com.dorvorio.onphone.ui.delegate.NumberCongratsConfiguration
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.screen.select_number.SelectNumberScreenBottomSheet
import com.dorvorio.onphone.utils.extensions.collectFlow
import com.dorvorio.onphone.utils.extensions.navigateTo
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.cleanNumber
import com.dorvorio.onphone.utils.extensions.formatPhoneNumber
import com.dorvorio.onphone.utils.extensions.shareText
import com.dorvorio.onphone.viewmodel.SelectCallNumberViewModelV2
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectCallNumberFragmentV2 : BaseFragment() {

    /**
     * Public because the Compose screen receives this same instance. Koin creates it lazily on
     * first access, scoped to this fragment.
     */
    val viewModel: SelectCallNumberViewModelV2 by viewModel()
    /**
     * Used only by the congratulation popup's share action, to log ShareNumberClicked.
     */
    private val analyticTracker: AnalyticTracker by inject()

    /**
     * content returns a ComposeView, so no XML layout is inflated. Both theme flags are passed
     * positionally as false.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = content {
        AppTheme(false, false) {
            // The trailing lambda is the screen's close request. It pops this fragment, the same
            // exit that refreshEvents takes below.
            SelectNumberScreenBottomSheet(viewModel) {
                popBackStack()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the effect collector, so whatever BaseFragment observes on this view
        // model is in place first.
        observeViewModel(viewModel)
        // Collection runs in viewLifecycleOwner's scope, so it stops when the view is destroyed
        // and starts again with each new view. Each when branch maps one effect type to a
        // destination or dialog.
        collectFlow(viewModel.effectsFlow, viewLifecycleOwner.lifecycleScope) { sideEffect ->
            when (sideEffect) {
                is SelectCallNumberViewModelV2.SideEffect.ToNumberSettings -> {
                    // Opens the settings of an existing number identified only by numberId.
                    navController().navigateTo(NavGraphDirections.toNumberSettings(sideEffect.numberId))
                }

                is SelectCallNumberViewModelV2.SideEffect.ToSelectCountry -> {
                    // Navigates by action id with a null bundle, so the country screen receives
                    // nothing from the effect.
                    navController().navigateTo(R.id.action_to_selectCountryFragment, null)
                }

                is SelectCallNumberViewModelV2.SideEffect.SelectNewNumber -> {
                    // Unlike the other navigation effects, this one is posted to the view
                    // instead of navigating inside the collector directly.
                    requireView().post {
                        // navController() is looked up when the posted runnable runs, not when the
                        // effect arrives.
                        navController().navigateTo(NavGraphDirections.toSelectedNumber(sideEffect.number))
                    }
                }

                is SelectCallNumberViewModelV2.SideEffect.ExtendNumber -> {
                    // Extending always uses fixed unregulated settings: no address requirements,
                    // no bundle, and extendNumber set to true. Only the number data and tariffs
                    // come from the side effect.
                    navController().navigateTo(
                        NavGraphDirections.extendNumber(
                            buildBuyNumberArgumentsWithDefaults(
                                isVip = false,
                                countryCode = sideEffect.countryCode,
                                number = sideEffect.number,
                                numberType = sideEffect.numberType,
                                provider = sideEffect.provider,
                                regulations = Regulations(false, false),
                                addressRequirements = AddressRequirements.NONE,
                                isRegulated = false,
                                isBundleRequired = false,
                                extendNumber = true,
                                tariffs = sideEffect.tariffs
                            )
                        )
                    )
                }

                is SelectCallNumberViewModelV2.SideEffect.ToEditOnboardingNumberOptionsBottomSheet -> {
                    // Each option is kept in its own variable because the click handler matches
                    // the selected index back to it with indexOf.
                    val copyText = BottomSheetOptionsDialog.Option(getString(R.string.number_copy_number))
                    val deleteText = BottomSheetOptionsDialog.Option(getString(R.string.number_delete2))
                    val retryText = BottomSheetOptionsDialog.Option(getString(R.string.number_retry_number))

                    // The list order is the display order: retry gets index 0, copy 1 and delete
                    // 2. Because the handler uses indexOf on this list, reordering it needs no
                    // change in the handler.
                    val options = arrayListOf(retryText, copyText, deleteText)
                    // Adds a plus sign only when one is missing, so "123" becomes "+123" and
                    // "+123" stays as is. The title shows this form, but the clipboard below gets
                    // the raw number.
                    val formattedNumber = if (sideEffect.aInfo.number.startsWith("+", true)) {
                        sideEffect.aInfo.number
                    } else {
                        "+${sideEffect.aInfo.number}"
                    }
                    val dialog = BottomSheetOptionsDialog.newInstance(
                        formattedNumber,
                        options
                    )
                    // The dialog is dismissed before any action runs, so it closes whichever
                    // option is picked. An index matching no option only dismisses.
                    dialog.onSelected = { index ->
                        dialog.dismiss()
                        when (index) {
                            options.indexOf(copyText) -> {
                                // If the dialog's context is null, nothing is copied and no error
                                // is shown.
                                dialog.context?.let { context ->
                                    val cm =
                                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    // Copies sideEffect.aInfo.number as stored, without the plus
                                    // added for the title, under the R.string.number label.
                                    cm.setPrimaryClip(
                                        ClipData.newPlainText(
                                            context.getString(R.string.number),
                                            sideEffect.aInfo.number
                                        )
                                    )
                                }
                            }

                            options.indexOf(deleteText) -> {
                                // Delete and retry pass no argument, so they act on whatever
                                // onboarding number the view model itself holds.
                                viewModel.deleteOnboardingNumber()
                            }

                            options.indexOf(retryText) -> {
                                viewModel.continueFillingDocuments()
                            }
                        }
                    }
                    dialog.show(childFragmentManager, null)
                }

                is SelectCallNumberViewModelV2.SideEffect.ToPurchaseRequestFailedOptionsBottomSheet -> {
                    val deleteText = BottomSheetOptionsDialog.Option(getString(R.string.number_delete2))
                    val deleteAllText = BottomSheetOptionsDialog.Option(getString(R.string.my_numbers_delete_all_request))

                    // Two options, with delete-all shown first, so it has index 0 and delete has
                    // index 1.
                    val options = listOf(
                        deleteAllText,
                        deleteText
                    )
                    // Same plus-prefix rule as the onboarding sheet. Here the prefixed form is
                    // also what the delete call receives.
                    val formattedNumber = if (sideEffect.number.startsWith("+", true)) {
                        sideEffect.number
                    } else {
                        "+${sideEffect.number}"
                    }
                    val dialog = BottomSheetOptionsDialog.newInstance(
                        formattedNumber,
                        options
                    )
                    dialog.onSelected = { index ->
                        dialog.dismiss()
                        when (index) {
                            // Either choice sends the plus-prefixed number to
                            // deletePurchasesRequest, so a stored "123" arrives as "+123".
                            options.indexOf(deleteAllText) -> {
                                viewModel.deletePurchasesRequest(formattedNumber)
                            }

                            options.indexOf(deleteText) -> {
                                viewModel.deletePurchasesRequest(formattedNumber)
                            }
                        }
                    }
                    dialog.show(childFragmentManager, null)
                }

                is SelectCallNumberViewModelV2.SideEffect.CongratsSubscriptionNumber -> {
                    // Unlike the bottom sheets, the number goes through cleanNumber before the
                    // plus check. Both the popup and the share text use this cleaned, prefixed
                    // form.
                    val formattedNumber = sideEffect.number.cleanNumber().let {
                        if (!it.startsWith("+")) "+$it" else it
                    }
                    // A new delegate is built for each effect with this fragment's layoutInflater.
                    // It is configured first and then shown.
                    val delegate = NewNumberCongratsShareDelegate(layoutInflater)
                    // setUpDialog runs only while the fragment has a context. showDialog below is
                    // called either way.
                    context?.let { ctx ->
                        delegate.setUpDialog(ctx, NumberCongratsConfiguration(
                            formattedNumber,
                            {
                                // ShareNumberClicked is used without a constructor call, so place
                                // is set on that single instance before each log.
                                analyticTracker.log(
                                    ShareNumberClicked.apply {
                                        place = Place.NumberPurchaseSuccessPopup
                                    }
                                )
                                // The text comes from R.string.share_text, filled with the
                                // display-formatted number and a fixed address as its two
                                // arguments.
                                requireActivity().shareText(
                                    getString(
                                        R.string.share_text,
                                        formattedNumber.formatPhoneNumber(),
                                        "https://app.example"
                                    )
                                )
                            }
                        ))
                    }
                    delegate.showDialog(true)
                }

                is SelectCallNumberViewModelV2.SideEffect.GetNumber -> {
                    // Buying from onboarding carries over every regulation, requirement and tariff
                    // field from authInfo.
                    navController().navigateTo(
                        NavGraphDirections.toBuyNumber(
                            buildBuyNumberArgumentsWithDefaults(
                                isVip = sideEffect.authInfo.isVip,
                                countryCode = sideEffect.authInfo.countryCode,
                                number = sideEffect.authInfo.number,
                                numberType = sideEffect.authInfo.numberType,
                                provider = sideEffect.authInfo.provider,
                                regulations = sideEffect.authInfo.regulations,
                                addressRequirements = sideEffect.authInfo.addressRequirements,
                                countryNumberTypes = sideEffect.authInfo.countryNumberTypes,
                                isRegulated = sideEffect.authInfo.isRegulated,
                                isBundleRequired = sideEffect.authInfo.isBundleRequired,
                                tariffs = sideEffect.authInfo.tariffs
                            )
                        )
                    )
                }

                is SelectCallNumberViewModelV2.SideEffect.ToPurchaseRequestFailedPersonalData -> {
                    // A failed document check is retried from the stored purchase request. The
                    // purchase type is fixed to Coin, and regulated and bundle-required are both
                    // forced to true.
                    val request = sideEffect.request
                    // The end-user type sets the regulation flags. INDIVIDUAL gives (true, false),
                    // BUSINESS gives (false, true), and any other type gives (false, false).
                    val type = request.endUser.type
                    // Only this path passes request.period and isFailedDocumentVerification. The
                    // other purchase routes leave those to the builder's defaults.
                    navController().navigateTo(
                        NavGraphDirections.toBuyNumberPersonalData(
                            buildBuyNumberArgumentsWithDefaults(
                                countryCode = request.countryCode,
                                number = request.number,
                                numberType = request.numberType,
                                provider = request.provider,
                                purchaseType = PurchaseType.Coin,
                                regulations = Regulations(
                                    type == EndUserType.INDIVIDUAL,
                                    type == EndUserType.BUSINESS,
                                ),
                                addressRequirements = request.addressRequirements,
                                isFailedDocumentVerification = true,
                                period = request.period,
                                isRegulated = true,
                                isBundleRequired = true
                            )
                        )
                    )
                }
            }
        }

        // Launched in the view lifecycle scope, so refresh events stop being handled once the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.refreshEvents.collectLatest {
                // Haptic tick before closing the sheet
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                // Same BaseFragment popBackStack that the screen's close callback uses, so a
                // refresh closes the sheet just as a user close does.
                popBackStack()
            }
        }

        // Loading state is observed without any visible effect
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { _ ->
        }
    }

}
