/*
 * Acts on the single MyNumbersFragment passed in, which is the only state the collector holds, and
 * reads everything else from each event. The purchase-related events (GetNumber,
 * AddressRegulation, failed personal data and ExtendNumber) all pass their fields through
 * buildBuyNumberArgumentsWithDefaults. They differ in which parameters they set and which
 * destination receives the result. Simple navigation events forward ids and numbers straight into
 * generated directions. The option events build a BottomSheetOptionsDialog and hand the dialog,
 * its options and the fragment to a listener object. The congrats event shows a share dialog, and
 * SelectNewNumber passes its work to debounce.
 */
package com.dorvorio.onphone.ui.fragment.main

import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.domain.model.PurchaseType
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.dorvorio.onphone.domain.model.routing.buildBuyNumberArgumentsWithDefaults
import com.dorvorio.onphone.ui.delegate.NewNumberCongratsShareDelegate
import com.dorvorio.onphone.ui.delegate.NumberCongratsConfiguration
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.utils.extensions.debounce
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.MyNumbersViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each MyNumbersViewModel.Event into a navigation, bottom sheet or dialog on the given fragment.
 * Events without a branch reach the empty else and are ignored.
 */
class NavigationEventCollector<T>(private val fragment: MyNumbersFragment) :
    FlowCollector<MyNumbersViewModel.Event> {
    /**
     * Runs once for each emitted event, in emission order. Each branch asks the fragment for its
     * nav controller at that moment instead of keeping one.
     */
    override suspend fun emit(value: MyNumbersViewModel.Event) {
        when (value) {
            is MyNumbersViewModel.Event.GetNumber -> {
                // `let` wraps the built arguments in GetNumberAction, so the whole chain yields
                // the direction itself.
                val info = value.authInfo
                // Same arguments as AddressRegulation, except that tariffs are passed here.
                val action = buildBuyNumberArgumentsWithDefaults(
                    isVip = info.isVip,
                    countryCode = info.countryCode,
                    number = info.number,
                    numberType = info.numberType,
                    provider = info.provider,
                    regulations = info.regulations,
                    addressRequirements = info.addressRequirements,
                    countryNumberTypes = info.countryNumberTypes,
                    isRegulated = info.isRegulated,
                    isBundleRequired = info.isBundleRequired,
                    tariffs = info.tariffs
                ).let { AppNavDirections.GetNumberAction(it) }
                // This branch, like every navigating branch below, goes through navigateSafely
                // with the controller taken from the fragment.
                navigateSafely(fragment.navController(), action)
            }
            is MyNumbersViewModel.Event.AddressRegulation -> {
                val info = value.authInfo
                // Unlike GetNumber, tariffs keep their default and the target is the
                // regulation screen.
                val args = buildBuyNumberArgumentsWithDefaults(
                    isVip = info.isVip,
                    countryCode = info.countryCode,
                    number = info.number,
                    numberType = info.numberType,
                    provider = info.provider,
                    regulations = info.regulations,
                    addressRequirements = info.addressRequirements,
                    countryNumberTypes = info.countryNumberTypes,
                    isRegulated = info.isRegulated,
                    isBundleRequired = info.isBundleRequired
                )
                // RegulationAction wraps the bare arguments here, whereas GetNumber built its
                // direction inline.
                navigateSafely(fragment.navController(), AppNavDirections.RegulationAction(args))
            }
            is MyNumbersViewModel.Event.ToCallForwarding -> {
                // Call forwarding takes both the number id and the number string from the event.
                // ToCallRecSettings and ToVoiceMail pass the same pair.
                navigateSafely(
                    fragment.navController(),
                    AppNavDirections.CallForwardingAction(
                        value.numberId,
                        value.number
                    )
                )
            }
            is MyNumbersViewModel.Event.ToSelectCountry -> {
                // SelectCountryAction takes no arguments, so this branch reads nothing from the
                // event.
                navigateSafely(fragment.navController(), AppNavDirections.SelectCountryAction())
            }
            is MyNumbersViewModel.Event.ToCallRecSettings -> {
                navigateSafely(
                    fragment.navController(),
                    AppNavDirections.FragmentToggleCallRecAction(
                        value.numberId,
                        value.number
                    )
                )
            }
            is MyNumbersViewModel.Event.ToEditOnboardingNumberOptionsBottomSheet -> {
                // Each label is read from a string resource when the event arrives, so the
                // fragment must be attached, or getString throws IllegalStateException.
                val option1 =
                    BottomSheetOptionsDialog.Option(fragment.getString(R.string.voice_call))
                val option2 =
                    BottomSheetOptionsDialog.Option(fragment.getString(R.string.messages))
                val option3 =
                    BottomSheetOptionsDialog.Option(fragment.getString(R.string.action_hangup))

                // The sheet lists hang-up first, then voice call, then messages, which is not the
                // order the options were declared. The listener also receives each option
                // separately, alongside the list.
                val options = arrayListOf(option3, option1, option2)

                // Adds a plus sign only when one is missing: "123" becomes "+123", while "+123" is
                // kept as is. The ignoreCase flag makes no difference for "+".
                val sendTo =
                    if (value.aInfo.number.startsWith("+", true)) value.aInfo.number else "+" + value.aInfo.number

                // `apply` makes `this` the new dialog, so onSelected is set, and the sheet is
                // shown, on that same instance.
                BottomSheetOptionsDialog.newInstance(sendTo, options).apply {
                    // The constructor argument order is not the display order: dialog, list, voice
                    // call, hang-up, fragment, event, messages.
                    onSelected = OwnedNumberOptionListener(
                        this,
                        options,
                        option1,
                        option3,
                        fragment,
                        value,
                        option2
                    )
                    // The sheet is added with a null tag, so findFragmentByTag cannot find it
                    // later.
                    this.show(fragment.childFragmentManager, null)
                }
            }
            is MyNumbersViewModel.Event.ToPurchaseRequestFailedOptionsBottomSheet -> {
                // A failed purchase request offers two choices: checking the status and opening
                // messages.
                val option1 =
                    BottomSheetOptionsDialog.Option(fragment.getString(R.string.check_status))
                val option2 =
                    BottomSheetOptionsDialog.Option(fragment.getString(R.string.messages))

                val options = listOf(option1, option2)

                // Uses the same plus-prefixing as above, and this prefixed title is also handed to
                // the listener, so a raw "123" reaches it as "+123".
                val title =
                    if (value.number.startsWith("+", true)) value.number else "+" + value.number

                BottomSheetOptionsDialog.newInstance(title, options).apply {
                    onSelected =
                        NumberOptionsListener(this, options, option1, fragment, title, option2)
                    this.show(fragment.childFragmentManager, null)
                }
            }
            is MyNumbersViewModel.Event.ToPurchaseRequestFailedPersonalData -> {
                // Rebuilds the buy-number arguments from the failed request so the user re-enters
                // the regulations flow.
                val request = value.request
                // The end user's type is compared by identity (===), so each flag is true only for
                // that exact constant, and a type that is neither leaves both false. The purchase
                // type is fixed to Coin and a bundle is required here, unlike in ExtendNumber.
                val args = buildBuyNumberArgumentsWithDefaults(
                    countryCode = request.countryCode,
                    number = request.number,
                    numberType = request.numberType,
                    provider = request.provider,
                    purchaseType = PurchaseType.Coin,
                    period = request.period,
                    regulations = Regulations(
                        individualRegulated = request.endUser.type === EndUserType.INDIVIDUAL,
                        businessRegulated = request.endUser.type === EndUserType.BUSINESS
                    ),
                    addressRequirements = request.addressRequirements,
                    isBundleRequired = true
                )
                // RegulationsNavigationAction is the target here, not the RegulationAction used
                // for AddressRegulation.
                navigateSafely(
                    fragment.navController(),
                    AppNavDirections.RegulationsNavigationAction(
                        args
                    )
                )
            }
            is MyNumbersViewModel.Event.ToVoiceMail -> {
                navigateSafely(
                    fragment.navController(),
                    AppNavDirections.VoicemailAction(
                        value.numberId,
                        value.number
                    )
                )
            }
            is MyNumbersViewModel.Event.ToNumberSettings -> {
                // The settings screen needs only the number id.
                navigateSafely(fragment.navController(), AppNavDirections.MyNumberSettingsAction(value.numberId))
            }
            is MyNumbersViewModel.Event.ExtendNumber -> {
                // Extending with coins: no regulations, no address requirement and no bundle. It
                // opens price selection rather than a regulation screen.
                val args = buildBuyNumberArgumentsWithDefaults(
                    isVip = false,
                    countryCode = value.countryCode,
                    number = value.number,
                    numberType = value.numberType,
                    provider = value.provider,
                    purchaseType = PurchaseType.Coin,
                    regulations = Regulations(individualRegulated = false, businessRegulated = false),
                    addressRequirements = AddressRequirements.NONE,
                    isBundleRequired = false,
                    extendNumber = true,
                    tariffs = value.tariffs
                )

                // An extension opens price selection, not a regulations screen, with extendNumber
                // set to true.
                navigateSafely(
                    fragment.navController(),
                    AppNavDirections.NavigationSelectPriceAction(
                        args
                    )
                )
            }
            is MyNumbersViewModel.Event.ToSelectNumber -> {
                // Only the country code and its number types are forwarded, and the third argument
                // is passed as an empty string.
                val authInfo = value.authInfo
                // toTypedArray turns the list into the array type that the navigation argument
                // takes.
                navigateSafely(
                    fragment.navController(),
                    AppNavDirections.NavigationSelectNumberAction(
                        authInfo.countryCode,
                        authInfo.countryNumberTypes.toTypedArray(),
                        ""
                    )
                )
            }
            is MyNumbersViewModel.Event.CongratsSubscriptionNumber -> {
                // Formatting runs before the plus check, so formatter output that already starts
                // with "+" is kept, and any other output gets one prepended.
                val formattedNumber = PhoneNumberFormatter.format(value.number)
                val number =
                    if (formattedNumber.startsWith("+")) formattedNumber else "+$formattedNumber"

                val viewHolder = NewNumberCongratsShareDelegate(fragment.layoutInflater)
                // Setup runs only while the fragment has a context. Without one, showDialog is
                // still called, but setUpDialog has not been.
                fragment.context?.let {
                    // ShareNumberAction receives the same plus-prefixed number that the dialog
                    // displays.
                    val configuration =
                        NumberCongratsConfiguration(number, ShareNumberAction(fragment, number))
                    viewHolder.setUpDialog(it, configuration)
                }
                viewHolder.showDialog(true)
            }
            is MyNumbersViewModel.Event.SelectNewNumber -> {
                // The navigation is wrapped in NavigateToNumberAction and handed to debounce
                // instead of running directly.
                debounce(NavigateToNumberAction(fragment, value))
            }
            else -> {}
        }
    }
}
