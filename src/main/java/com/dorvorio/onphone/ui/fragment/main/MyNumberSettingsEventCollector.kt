package com.dorvorio.onphone.ui.fragment.main

import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.data.network.AutoReplyType
import com.dorvorio.onphone.databinding.PlanSelectionBinding
import com.dorvorio.onphone.databinding.TwoTextBinding
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.ShareNumberClicked
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.dorvorio.onphone.domain.model.routing.buildBuyNumberArgumentsWithDefaults
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.shareText
import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModel.UiEvent
import com.melbevex.sdk.internal.messaging.l
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each UiEvent from the number settings screen into an action on the fragment: a share
 * sheet, a bottom sheet or a navigation step. Event types not matched below are ignored.
 */
class MyNumberSettingsEventCollector<T>(private val fragment: MyNumberSettingsFragment) : FlowCollector<UiEvent> {
    override suspend fun emit(event: UiEvent) {
        when (event) {
            is UiEvent.ToShareNumber -> {
                // ShareNumberClicked is a single shared object, so its place is set before logging
                // to make this log carry NumberSettings.
                fragment.analyticTracker.value.log(ShareNumberClicked.apply {
                    place = Place.NumberSettings
                })

                // The shared text embeds the formatted number, not the raw value from the event.
                val smsMessage = fragment.getString(
                    R.string.sms_messages_widget,
                    PhoneNumberFormatter.formatPhoneNumber(event.number),
                    "https://app.example"
                )
                fragment.shareText(smsMessage)
            }
            is UiEvent.ToEditNumber -> {
                val userNumberResponse = event.userNumberResponse
                // A number can be deleted unless it is a subscription that has not expired yet.
                // For example, subscriptional and not expired gives false; not subscriptional
                // gives true whether expired or not.
                val isDeletable = !userNumberResponse.isSubscriptional || (userNumberResponse.isSubscriptional && userNumberResponse.isExpired)

                val deleteOptionNumber = BottomSheetOptionsDialog.Option(fragment.getString(R.string.msg_text_delete_number))
                val extendOptionNumber = BottomSheetOptionsDialog.Option(fragment.getString(R.string.extend_number))
                val cancelOptionNumber = BottomSheetOptionsDialog.Option(fragment.getString(R.string.cancel))

                // the extend option is offered only while the number has not expired
                var isExtendable = !userNumberResponse.isExpired

                // The options are delete first, then extend only when not expired, then cancel
                // always last. The option listener gets this same list.
                var options = arrayListOf(deleteOptionNumber).apply {
                    if (isExtendable) add(extendOptionNumber)
                    add(cancelOptionNumber)
                }

                // dialog and views declared here to use them on their listeners
                val dialog: BottomSheetOptionsDialog
                val twoTextsBinding: TwoTextBinding
                val onePickerBinding: PlanSelectionBinding

                twoTextsBinding = TwoTextBinding.inflate(fragment.layoutInflater).apply {
                    firstText.setOnClickListener(MyNumberSettingsClickListener(fragment, 2))
                }

                // This must come after twoTextsBinding is inflated, because the delete listener is
                // given that binding.
                onePickerBinding =
                    PlanSelectionBinding.inflate(fragment.layoutInflater).apply {
                        actionButton.setOnClickListener(
                            DeleteNumberClickListener(
                                fragment = fragment, isDeletable = isDeletable,
                                event = event, twoTextsBinding = twoTextsBinding
                            )
                        )

                        titleText.setOnClickListener(MyNumberDialogClickListener(fragment, 3))
                    }

                // With no name, the title is the number with a leading "+" added if missing. For
                // example, "15551234567" becomes "+15551234567" and "+15551234567" stays as is.
                dialog = BottomSheetOptionsDialog.newInstance(
                    title = userNumberResponse.name
                        ?: if (userNumberResponse.number.startsWith("+", ignoreCase = true)) userNumberResponse.number
                        else "+" + userNumberResponse.number,
                    options = options
                )

                // The listener gets the same Option objects that were given to the dialog, along
                // with the event and the picker binding.
                dialog.onItemSelected =
                    MyNumberSettingsOptionListener(dialog, options, cancelOptionNumber = cancelOptionNumber,
                        extendOptionNumber = extendOptionNumber, deleteOptionNumber = deleteOptionNumber,
                        userNumberResponse = event, fragment = fragment, onePickerBinding = onePickerBinding)

                // A new dialog is built and shown, with no tag, each time this event arrives.
                dialog.show(fragment.childFragmentManager, null)
            }
            is UiEvent.ToAutoRenewOptionsBottomSheet -> {
                val title = fragment.getString(R.string.choose_action)

                val toggleOption = BottomSheetOptionsDialog.Option(fragment.getString(R.string.toggle))
                val priceOption = BottomSheetOptionsDialog.Option(fragment.getString(R.string.prices))

                // Toggle is listed first and prices second.
                val options = listOf(toggleOption, priceOption)

                val dialog =
                    BottomSheetOptionsDialog.newInstance(title = title, options = options)

                dialog.onItemSelected = AutoRenewOptionListener(dialog,fragment, event)
                dialog.show(fragment.childFragmentManager, null)

            }
            is UiEvent.ToCallForwarding -> {
                l.w(
                    fragment.navController(),
                    AppNavDirections.toCallForwarding(
                        event.numberId,
                        event.number
                    )
                )
            }
            is UiEvent.ToCallRecSettings -> {
                toCallRecordingSetting(event = event)
            }
            is UiEvent.ToVoiceMail -> {
                anyVoiceMail(event = event)
            }
            is UiEvent.ToMainScreen -> {
                fragment.popToMainScreen()
            }
            is UiEvent.ExtendNumber -> {
                // Extending goes through the buy-number payment route with isExtend set. It has no
                // regulations or address requirement and is neither a trial nor a port-in.
                l.w(
                    fragment.navController(),
                    AppNavDirections.toPayment(
                        buildBuyNumberArgumentsWithDefaults(
                            false,
                            event.countryCode,
                            event.number,
                            event.numberType,
                            event.provider,
                            regulations = Regulations(false, false),
                            addressRequirementType = AddressRequirements.NONE,
                            isPortIn = false,
                            isTrial = false,
                            isExtend = true,
                            tariffLocationLabel = event.tariffs
                        )
                    )
                )
            }
            is UiEvent.ToAutoReplyCalls -> {
                anyAutoWarningNumber(
                    event, AutoReplyType.CALL
                )
            }
            is UiEvent.ToAutoReplyTexts -> {
                anyAutoWarningNumber(
                    event, AutoReplyType.SMS
                )
            }
            else -> {

            }
        }
    }

    private fun toCallRecordingSetting(event: UiEvent.ToCallRecSettings) {
        l.w(
            fragment.navController(),
            AppNavDirections.toCallRecording(
                event.numberId,
                event.number
            )
        )
    }

    // voice mail
    private fun anyVoiceMail(event: UiEvent.ToVoiceMail) {
        l.w(
            fragment.navController(),
            AppNavDirections.toVoiceMail(
                event.numberId,
                event.number
            )
        )
    }

    /**
     * Both branches build the same route. The AutoReplyType from the caller decides between calls
     * and texts, and any other event does nothing.
     */
    private fun anyAutoWarningNumber(event: UiEvent, autoReplyType: AutoReplyType) {
        when (event) {
            is UiEvent.ToAutoReplyCalls -> {
                l.w(
                    fragment.navController(),
                    AppNavDirections.toAutoReply(
                        event.numberId,
                        event.number,
                        autoReplyType
                    )
                )
            }
            is UiEvent.ToAutoReplyTexts -> {
                l.w(
                    fragment.navController(),
                    AppNavDirections.toAutoReply(
                        event.numberId,
                        event.number,
                        autoReplyType
                    )
                )
            }
            else -> Unit
        }
    }
}
