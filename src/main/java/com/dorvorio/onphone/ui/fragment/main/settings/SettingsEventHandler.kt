package com.dorvorio.onphone.ui.fragment.main.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ads.ShowConsentFormAction
import com.dorvorio.onphone.ui.dialog.TermsAndPrivacyDialogFragment
import com.dorvorio.onphone.utils.extensions.getNavController
import com.dorvorio.onphone.utils.extensions.navigateTo
import com.dorvorio.onphone.utils.extensions.restartApp
import com.dorvorio.onphone.utils.extensions.showMessage
import com.dorvorio.onphone.viewmodel.SettingsVersionTwoViewModel.UiEvent
import kotlinx.coroutines.flow.FlowCollector

/** Opens what each event of the settings v2 view model names. */
internal class SettingsEventHandler(
    private val fragment: SettingsVersionTwoFragment
) : FlowCollector<UiEvent> {
    override suspend fun emit(value: UiEvent) {
        when (value) {
            UiEvent.ToCallRecorder -> navigate(R.id.action_settingsFragment_to_selectNumberForRecordingFragment)
            UiEvent.ToBlockedNumbers -> navigate(R.id.action_settingsFragment_to_blockedNumbersFragment)
            UiEvent.ToExpenses -> navigate(R.id.action_settingsFragment_to_expensesFragment)
            UiEvent.ToInternationalPricing -> navigate(R.id.action_settingsFragment_to_pricingFragment)
            UiEvent.ToSupport -> navigate(R.id.action_settingsFragment_to_supportFragment)
            UiEvent.ToPaywall, UiEvent.OnCloseNativeAdsCLick -> navigate(R.id.action_global_paywallAllPeriods)
            UiEvent.ToTopUpBalance -> navigate(R.id.nav_top_up_balance)
            UiEvent.ToDeviceDataAndStorage -> navigate(R.id.action_global_to_deviceDataAndStorageFragment)
            UiEvent.ToCheckIn -> navigate(R.id.action_global_to_checkInFragment)
            UiEvent.ToProfile -> navigate(R.id.action_global_to_profileFragment)
            UiEvent.ToMyPhoneNumbers -> navigate(R.id.myNumbersFragment)
            UiEvent.ToPromoCodes -> navigate(R.id.promoCodesFragment)
            UiEvent.ToPrivacyInfo -> TermsAndPrivacyDialogFragment().show(fragment.childFragmentManager, null)
            UiEvent.ToWelcomeVerificationDestination -> restartApp(fragment.requireActivity())
            UiEvent.ToTelegramChannel -> open("https://t.me/example_channel")
            UiEvent.ToPhoneRecordingsLaws -> open("https://en.wikipedia.org/wiki/Telephone_call_recording_laws")
            UiEvent.ShowManageConsents -> ShowConsentFormAction(fragment.adManager, fragment.requireActivity(), null)()
            // The graphs hold no start-tab or eSIM move from here.
            UiEvent.OnStartUpClick, UiEvent.OnEsimClick -> Unit
        }
    }

    private fun navigate(resId: Int) = fragment.getNavController().navigateTo(resId, null)

    private fun open(url: String) = try {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        fragment.showMessage(R.string.import_gallery_error)
    }
}
