/*
 * Handles the number settings V2 effects for MyNumberSettingsFragmentV2. Back and to-main both pop
 * the back stack. Share passes a formatted message to shareText on the activity. Edit and
 * auto-renew open BottomSheetOptionsDialog option lists, whose choices go to NumberOptionsHandler
 * and AutoRenewOptionHandler. The remaining effects navigate with generated directions through
 * navigateSafely. Extending a number reuses the buy-number price route, with extendNumber set and
 * the effect's tariffs passed along.
 */
package com.dorvorio.onphone.ui.fragment.main.recents

import androidx.fragment.app.Fragment
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.AutoReplyType
import com.dorvorio.onphone.databinding.DialogButtonBinding
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.dorvorio.onphone.domain.model.routing.buildBuyNumberArgumentsWithDefaults
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.shareText
import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModelV2.Effect
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each effect of the number settings screen V2 into a share sheet, a bottom sheet or a step
 * along the routes the settings screen already has.
 */
class NavigationCollector(private val fragment: MyNumberSettingsFragmentV2) : FlowCollector<Effect> {
    override suspend fun emit(value: Effect) {
        when (value) {
            Effect.Back, Effect.ToMainScreen -> fragment.popBackStack()
            is Effect.ToShareNumber -> fragment.requireActivity().shareText(
                fragment.getString(R.string.sms_messages_widget, value.number, "https://app.example")
            )
            is Effect.ToEditNumber -> showNumberOptions(value)
            is Effect.ToAutoRenewOptions -> {
                // Two options, toggle and then prices. The handler receives the dialog, the
                // fragment and the effect so it can act on the choice.
                val options = listOf(
                    BottomSheetOptionsDialog.Option(fragment.getString(R.string.toggle)),
                    BottomSheetOptionsDialog.Option(fragment.getString(R.string.prices)),
                )
                val dialog = BottomSheetOptionsDialog.newInstance(
                    title = fragment.getString(R.string.choose_action), options = options
                )
                // onSelected is set before show, so the handler is in place before any choice can
                // be made.
                dialog.onSelected = AutoRenewOptionHandler(dialog, fragment, value)
                dialog.show(fragment.childFragmentManager, null)
            }
            is Effect.ToCallForwarding -> navigate(AppNavDirections.CallForwardingAction(value.numberId, value.number))
            is Effect.ToCallRecSettings -> navigate(AppNavDirections.FragmentToggleCallRecAction(value.numberId, value.number))
            is Effect.ToVoiceMail -> navigate(AppNavDirections.VoicemailAction(value.numberId, value.number))
            is Effect.ToAutoReplyCalls -> navigate(AppNavDirections.AutoReplyAction(value.numberId, value.number, AutoReplyType.CALL))
            is Effect.ToAutoReplyTexts -> navigate(AppNavDirections.AutoReplyAction(value.numberId, value.number, AutoReplyType.SMS))
            is Effect.ExtendNumber -> navigate(
                AppNavDirections.NavigationSelectPriceAction(
                    buildBuyNumberArgumentsWithDefaults(
                        false,
                        value.countryCode,
                        value.number,
                        value.numberType,
                        value.provider,
                        regulations = Regulations(false, false),
                        addressRequirements = AddressRequirements.NONE,
                        extendNumber = true,
                        tariffs = value.tariffs
                    )
                )
            )
        }
    }

    /**
     * Every navigating effect passes through here, so each one uses navigateSafely on the
     * fragment's controller.
     */
    private fun navigate(directions: androidx.navigation.NavDirections) {
        navigateSafely((fragment as Fragment).navController(), directions)
    }

    /** Copy, rename or delete; the delete dialog's button deletes the number. */
    private fun showNumberOptions(effect: Effect.ToEditNumber) {
        val number = effect.userNumber
        val copy = BottomSheetOptionsDialog.Option(fragment.getString(R.string.copy_number))
        val rename = BottomSheetOptionsDialog.Option(fragment.getString(R.string.rename_number))
        val delete = BottomSheetOptionsDialog.Option(fragment.getString(R.string.msg_text_delete_number))
        // The three options reach the handler twice: as this list and one by one.
        val options = arrayListOf(copy, rename, delete)
        // The delete confirmation's view is inflated up front and wired here. The title dismisses
        // the fragment's infoDialog; the action button dismisses it and deletes the number by id.
        // infoDialog is nullable, so both dismisses do nothing when no dialog is set.
        val deleteBinding = DialogButtonBinding.inflate(fragment.layoutInflater).apply {
            titleText.setOnClickListener { fragment.infoDialog?.dismiss() }
            actionButton.setOnClickListener {
                fragment.infoDialog?.dismiss()
                fragment.viewModel.deleteNumber(number.id)
            }
        }
        // The title is the number's name. Without a name it is the number, with a plus added only
        // if missing: 15551234 shows as +15551234, while +15551234 stays as it is.
        val dialog = BottomSheetOptionsDialog.newInstance(
            title = number.name ?: if (number.number.startsWith("+")) number.number else "+" + number.number,
            options = options
        )
        // The handler receives everything the three options need, including the prepared delete
        // binding.
        dialog.onSelected = NumberOptionsHandler(dialog, options, copy, rename, effect, delete, fragment, deleteBinding)
        dialog.show(fragment.childFragmentManager, null)
    }
}
