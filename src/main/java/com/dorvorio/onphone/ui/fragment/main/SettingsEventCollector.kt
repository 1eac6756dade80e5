/*
 * Collects settings view events from a flow and turns each one into a UI action on the settings
 * fragment. emit sends the two external-link events to browser intents and passes all other events
 * to handleEvent. handleEvent navigates through the fragment's NavController, shows the privacy
 * dialog, or restarts the app, and an ActivityNotFoundException on that path becomes a short error
 * message. Events without a branch are ignored. Calls such as requireActivity and
 * findNavController need the fragment to be attached when an event arrives.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.dialog.TermsAndPrivacyDialogFragment
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.restartApp
import com.dorvorio.onphone.utils.extensions.showMessage
import com.dorvorio.onphone.viewmodel.SettingsViewModel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class SettingsEventCollector(
    val fragment: SettingsFragment
) : FlowCollector<SettingsViewModel.ViewEvent> {

    override suspend fun emit(value: SettingsViewModel.ViewEvent) {
        when (value) {
            SettingsViewModel.ViewEvent.ToTelegramChannel -> openTelegram()
            SettingsViewModel.ViewEvent.ToPhoneRecordingsLaws -> openWikipedia()
            else -> try {
                handleEvent(value)
            } catch (e: ActivityNotFoundException) {
                fragment.showMessage(R.string.import_gallery_error)
            }
        }
    }

    /**
     * with(fragment) makes members such as childFragmentManager and requireActivity resolve on the
     * fragment; the when is a statement, so the function returns Unit.
     */
    private fun handleEvent(event: SettingsViewModel.ViewEvent) = with(fragment) {
        when (event) {
            SettingsViewModel.ViewEvent.ToCallRecorder -> {
                navigate(ActionOnlyNavDirections(R.id.action_settingsFragment_to_selectNumberForRecordingFragment))
            }
            SettingsViewModel.ViewEvent.ToBlockedNumbers -> {
                navigate(ActionOnlyNavDirections(R.id.action_settingsFragment_to_blockedNumbersFragment))
            }
            SettingsViewModel.ViewEvent.ToExpenses -> {
                navigate(ActionOnlyNavDirections(R.id.action_settingsFragment_to_expensesFragment))
            }
            SettingsViewModel.ViewEvent.ToInternationalPricing -> {
                navigate(ActionOnlyNavDirections(R.id.action_settingsFragment_to_pricingFragment))
            }
            SettingsViewModel.ViewEvent.ToSupport -> {
                navigate(ActionOnlyNavDirections(R.id.action_settingsFragment_to_supportFragment))
            }
            SettingsViewModel.ViewEvent.ToPrivacyInfo -> {
                // The dialog is shown through childFragmentManager with a null tag, which ties it
                // to this fragment rather than to the activity.
                TermsAndPrivacyDialogFragment().show(childFragmentManager, null)
            }
            SettingsViewModel.ViewEvent.ToWelcomeVerificationDestination -> {
                // Restarts the app from the fragment's activity; requireActivity throws if the
                // fragment is detached.
                restartApp(requireActivity())
            }
            SettingsViewModel.ViewEvent.ToPaywall -> {
                navigate(ActionOnlyNavDirections(R.id.action_global_paywallAllPeriods))
            }
            SettingsViewModel.ViewEvent.ToTopUpBalance -> {
                // Unlike the other branches, this one calls the navigateSafely extension on the
                // controller with a destination id instead of NavDirections.
                findNavController().navigateSafely(R.id.nav_top_up_balance)
            }
            SettingsViewModel.ViewEvent.ToDeviceDataAndStorage -> {
                navigate(ActionOnlyNavDirections(R.id.action_global_to_deviceDataAndStorageFragment))
            }
            else -> {}
        }
    }

    /**
     * Sends every directions-based navigation through navigateSafely, using the fragment's current
     * NavController.
     */
    private fun navigate(directions: NavDirections) {
        navigateSafely(fragment.findNavController(), directions)
    }

    /**
     * Any failure to start the viewer is caught, not only a missing activity. Its message is shown
     * and logged, and when the message is null the exception is only logged.
     */
    private fun openTelegram() {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://t.me/example_channel")
            )
            fragment.startActivity(intent)
        } catch (e: Exception) {
            // The inner catch covers an ActivityNotFoundException raised while showing or logging,
            // and falls back to a fixed string resource.
            try {
                e.message?.let { fragment::showMessage.invoke(it) }
                Timber.e(e)
            } catch (e: ActivityNotFoundException) {
                fragment.showMessage(R.string.import_gallery_error)
            }
        }
    }

    /**
     * Same structure and fallbacks as openTelegram, but it opens a public article instead.
     */
    private fun openWikipedia() {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://en.wikipedia.org/wiki/Telephone_call_recording_laws")
            )
            fragment.startActivity(intent)
        } catch (e: Exception) {
            try {
                e.message?.let { fragment::showMessage.invoke(it) }
                Timber.e(e)
            } catch (e: ActivityNotFoundException) {
                fragment.showMessage(R.string.import_gallery_error)
            }
        }
    }
}
