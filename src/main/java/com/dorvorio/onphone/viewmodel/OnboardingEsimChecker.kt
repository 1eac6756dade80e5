/*
 * Runs the onboarding eSIM step once per stored flag: if not yet handled, it starts
 * handleOnboardingEsim when the user's credits cover the eSIM price, then marks the step handled.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.domain.model.response.IdentityResponse
import kotlinx.coroutines.launch

class OnboardingEsimChecker(private val model: RecentsVersionTwoViewModel) {
    suspend fun check(identity: IdentityResponse) {
        val handled = model.appPrefs.prefs.getBoolean("IS_HANDLED_ONBOARDING_ESIM", false)
        if (!handled) {
            val authEsimInfo = model.appRepository.getAuthEsimInfo()
            // Equal amounts suffice: credits 5 and price 5 start the step; null info skips it.
            if (authEsimInfo != null && identity.credits >= authEsimInfo.price) {
                // The launch is not awaited, so the flag is marked before the job finishes, and
                // also when nothing launched.
                model.viewModelScope.launch(model.ioDispatcher()) {
                    model.run { com.dorvorio.onphone.viewmodel.handleOnboardingEsim(this, authEsimInfo) }
                }
            }
            model.appPrefs.markEsimOnboardingHandled()
        }
    }
}
