/*
 * Turns each UI event from the number settings view model into an action on the owning fragment:
 * sharing the number, opening a bottom-sheet dialog, navigating to a feature screen or popping
 * back. Events are handled one at a time in emit. Each branch reads only its own event's data plus
 * the fragment's resources, analytics tracker, inflater, child fragment manager and nav
 * controller. Navigation branches pass an AppNavDirections action built from the event's fields to
 * navigateSafely. Any event type that matches no branch reaches the empty else branch and is
 * ignored.
 */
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
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.shareText
import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModel.UiEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds only the fragment, which must be attached whenever emit runs, because getString,
 * requireActivity and childFragmentManager need an attached fragment.
 */
class MyNumberSettingsEventCollector<T>(private val fragment: MyNumberSettingsFragment) : FlowCollector<UiEvent> {
    override suspend fun emit(event: UiEvent) {
        when (event) {
            is UiEvent.ToShareNumber -> {
                // ShareNumberClicked is used without a constructor call, so place is set on that
                // single shared instance just before it is logged.
                fragment.analyticTracker.log(ShareNumberClicked.apply {
                    place = Place.NumberSettings
                })

                // The share text is the sms_messages_widget string, with the formatted number and
                // a fixed link filled into its two placeholders.
                val smsMessage = fragment.getString(
                    R.string.sms_messages_widget,
                    PhoneNumberFormatter.formatNumber(event.number),
                    "https://app.example"
                )
                fragment.requireActivity().shareText(smsMessage)
            }
            is UiEvent.ToEditNumber -> {
                val userNumberResponse = event.userNumberResponse
                // A number is deletable when it is not subscription-based, or when it is
                // subscription-based and expired. For example, isSubscriptional=true with
                // isExpired=false gives false.
                val isDeletable = !userNumberResponse.isSubscriptional || (userNumberResponse.isSubscriptional && userNumberResponse.isExpired)

                val copyOptionNumber = BottomSheetOptionsDialog.Option(fragment.getString(R.string.copy_number))
                val renameOptionNumber = BottomSheetOptionsDialog.Option(fragment.getString(R.string.rename_number))
                val deleteOptionNumber = BottomSheetOptionsDialog.Option(fragment.getString(R.string.msg_text_delete_number))

                // The options are copy, rename and delete; extending is reached from the expiry
                // row. The option listener gets this same list.
                val options = arrayListOf(copyOptionNumber, renameOptionNumber, deleteOptionNumber)

                // dialog and views declared here to use them on their listeners
                val dialog: BottomSheetOptionsDialog
                val twoTextsBinding: TwoTextBinding
                val onePickerBinding: PlanSelectionBinding

                // The two-text view is inflated before the picker because the picker's delete
                // listener needs it as its dialogBinding.
                twoTextsBinding = TwoTextBinding.inflate(fragment.layoutInflater).apply {
                    firstText.setOnClickListener(MyNumberSettingsClickListener(fragment, 2))
                }

                onePickerBinding =
                    PlanSelectionBinding.inflate(fragment.layoutInflater).apply {
                        // The delete listener receives isDeletable and the event as they were when
                        // the dialog opened, not values read later.
                        actionButton.setOnClickListener(
                            DeleteNumberClickListener(
                                fragment = fragment, canDelete = isDeletable,
                                event = event, dialogBinding = twoTextsBinding
                            )
                        )

                        titleText.setOnClickListener(MyNumberDialogClickListener(fragment, 3))
                    }

                // The title is the number's name when that is non-null. Otherwise it is the number
                // itself, with a leading + added when missing, so 123 becomes +123 and +123 stays
                // unchanged.
                dialog = BottomSheetOptionsDialog.newInstance(
                    title = userNumberResponse.name
                        ?: if (userNumberResponse.number.startsWith("+", ignoreCase = true)) userNumberResponse.number
                        else "+" + userNumberResponse.number,
                    options = options
                )

                // The selection listener gets the same Option instances that were put into the
                // list, together with the picker layout built above.
                dialog.onSelected =
                    OptionsDialogListener(dialog, options, copyOption = copyOptionNumber,
                        renameOption = renameOptionNumber, action = event, deleteOption = deleteOptionNumber,
                        fragment = fragment, layout = onePickerBinding)

                // The dialog is shown on the child fragment manager with no tag, which ties it to
                // this fragment.
                dialog.show(fragment.childFragmentManager, null)
            }
            is UiEvent.ToAutoRenewOptionsBottomSheet -> {
                val title = fragment.getString(R.string.choose_action)

                val toggleOption = BottomSheetOptionsDialog.Option(fragment.getString(R.string.toggle))
                val priceOption = BottomSheetOptionsDialog.Option(fragment.getString(R.string.prices))

                val options = listOf(toggleOption, priceOption)

                val dialog =
                    BottomSheetOptionsDialog.newInstance(title = title, options = options)

                // Unlike the edit dialog's listener, this one receives only the dialog, the
                // fragment and the event, not the options.
                dialog.onSelected = AutoRenewOptionListener(dialog,fragment, event)
                dialog.show(fragment.childFragmentManager, null)

            }
            is UiEvent.ToCallForwarding -> {
                // Call forwarding, call recording and voicemail each take the same numberId and
                // number pair from their event.
                navigateSafely(
                    fragment.navController(),
                    AppNavDirections.CallForwardingAction(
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
                // Going to the main screen is done by popping the back stack, not by a navigation
                // action.
                fragment.popBackStack()
            }
            is UiEvent.ExtendNumber -> {
                // Extending goes through price selection with extendNumber set. It has no
                // regulations or address requirement.
                navigateSafely(
                    fragment.navController(),
                    AppNavDirections.NavigationSelectPriceAction(
                        buildBuyNumberArgumentsWithDefaults(
                            false,
                            event.countryCode,
                            event.number,
                            event.numberType,
                            event.provider,
                            regulations = Regulations(false, false),
                            addressRequirements = AddressRequirements.NONE,
                            extendNumber = true,
                            tariffs = event.tariffs
                        )
                    )
                )
            }
            is UiEvent.ToAutoReplyCalls -> {
                // Call and text auto-reply share one screen and differ only in AutoReplyType. That
                // type becomes the autoReplyType argument that AutoReplyFragmentArgs reads back.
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
        navigateSafely(
            fragment.navController(),
            AppNavDirections.FragmentToggleCallRecAction(
                event.numberId,
                event.number
            )
        )
    }

    // voice mail
    private fun anyVoiceMail(event: UiEvent.ToVoiceMail) {
        navigateSafely(
            fragment.navController(),
            AppNavDirections.VoicemailAction(
                event.numberId,
                event.number
            )
        )
    }

    /**
     * Accepts any UiEvent, but the when is needed to smart-cast to a concrete auto-reply event
     * before numberId and number can be read. Both branches build the action from those fields and
     * the given type, and any other event does nothing.
     */
    private fun anyAutoWarningNumber(event: UiEvent, autoReplyType: AutoReplyType) {
        when (event) {
            is UiEvent.ToAutoReplyCalls -> {
                navigateSafely(
                    fragment.navController(),
                    AppNavDirections.AutoReplyAction(
                        event.numberId,
                        event.number,
                        autoReplyType
                    )
                )
            }
            is UiEvent.ToAutoReplyTexts -> {
                navigateSafely(
                    fragment.navController(),
                    AppNavDirections.AutoReplyAction(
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
