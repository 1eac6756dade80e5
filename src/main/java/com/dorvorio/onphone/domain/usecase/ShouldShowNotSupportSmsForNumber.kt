/*
 * Returns true only for a signed-in user whose number equals the stored business onboarding
 * number, where the stored onboarding country is the US, onboarding was selected and remote config
 * enables entity selection. It mirrors the country check but requires authorization.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.model.esim.Region
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository

class ShouldShowNotSupportSmsForNumber(
    private val appPrefs: AppPrefs,
    private val credentialsRepository: IReadCredentialsRepository,
    private val remoteConfigManager: RemoteConfigManager
) {
    private val isUserAuthorized: Boolean
        get() = credentialsRepository.accessToken != null && credentialsRepository.refreshToken != null

    operator fun invoke(number: String): Boolean {
        // A null stored string is treated as empty before comparing.
        return number == (appPrefs.prefs.getString("businessOnboardingNumber", "") ?: "") &&
                (appPrefs.prefs.getString("businessOnboardingCountry", "") ?: "") == Region.Country.Usa.code &&
                isUserAuthorized &&
                appPrefs.prefs.getBoolean("businessOnboardingSelected", false) &&
                remoteConfigManager.shouldShowEntitySelection()
    }
}
