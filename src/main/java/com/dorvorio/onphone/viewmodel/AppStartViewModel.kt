package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.ViewModel
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository

/**
 * Every flag is read when the start destination routes, also when a pop (a permission wall's) lands
 * on it again after the tokens, prefs or wall state changed.
 */
class AppStartViewModel(
    private val credentialsRepository: IReadCredentialsRepository,
    private val appPrefs: AppPrefs,
    private val appRepository: AppRepository,
    private val contactsWallDelegate: PermissionWallChecker,
) : ViewModel() {
    val hasAccessToken: Boolean
        get() = credentialsRepository.accessToken != null && credentialsRepository.refreshToken != null
    val isOnboardingFinished: Boolean get() = appPrefs.isStartOnboardingFinished
    val hasCountry: Boolean get() = appRepository.getCountry() != null
    val showContactsWall: Boolean get() = contactsWallDelegate.shouldShowContactsWall()
    val showNotificationWall: Boolean get() = contactsWallDelegate.shouldShowNotificationWall()
    val showSoundWall: Boolean get() = contactsWallDelegate.shouldShowSoundWall()
    val hasNumber: Boolean get() = appRepository.getNumber() != null
}
