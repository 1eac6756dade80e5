/*
 * Collects profile view model UI events as a flow collector and turns each one into a fragment
 * action: restarting the app, showing the dialog about the last login, or showing a signed-in
 * message. Events matched by no branch are ignored.
 */
package com.dorvorio.onphone.ui.fragment.profile

import android.content.ActivityNotFoundException
import com.dorvorio.onphone.R
import com.dorvorio.onphone.utils.extensions.restartApp
import com.dorvorio.onphone.utils.extensions.showMessage
import com.dorvorio.onphone.viewmodel.ProfileViewModel
import kotlinx.coroutines.flow.FlowCollector

class ProfileEventCollector(val fragment: ProfileFragment) : FlowCollector<ProfileViewModel.UiEvent> {
    override suspend fun emit(value: ProfileViewModel.UiEvent) {
        // An ActivityNotFoundException from any branch is caught and shown as a
        // contact-the-developer message, so emit returns normally and the flow keeps being
        // collected.
        try {
            when (value) {
                ProfileViewModel.UiEvent.ToWelcomeVerificationDestination -> fragment.requireActivity().restartApp()
                ProfileViewModel.UiEvent.CannotDeleteLastLoginDialog -> fragment.cannotDeleteLastLoginDialog.show()
                ProfileViewModel.UiEvent.LoginWithGoogleCompleted -> fragment.showMessage(R.string.information_profile_signed_in)
                else -> Unit
            }
        } catch (tr: ActivityNotFoundException) {
            fragment.showMessage(R.string.profile_contact_developer)
        }
    }
}
