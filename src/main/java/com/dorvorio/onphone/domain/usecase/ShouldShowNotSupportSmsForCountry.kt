/*
 * Returns true only for the US country code when the user lacks an access or refresh token,
 * business onboarding was selected and remote config enables entity selection.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.model.esim.Region
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository

class ShouldShowNotSupportSmsForCountry(
    private val appPrefs: AppPrefs,
    private val credentialsRepository: IReadCredentialsRepository,
    private val remoteConfigManager: RemoteConfigManager
) {
    /**
     * Counts as authorized only when both tokens are non-null.
     */
    private val isUserAuthorized: Boolean
        get() = credentialsRepository.accessToken != null && credentialsRepository.refreshToken != null

    operator fun invoke(countryCode: String): Boolean {
        return countryCode == Region.Country.Usa.code &&
                !isUserAuthorized &&
                appPrefs.prefs.getBoolean("businessOnboardingSelected", false) &&
                remoteConfigManager.shouldShowEntitySelection()
    }
}
