package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.ViewModel
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository

/**
 * Every flag is read once at construction; later changes to tokens, prefs, country, number or wall
 * state are not reflected.
 */
class AppStartViewModel(
    credentialsRepository: IReadCredentialsRepository,
    appPrefs: AppPrefs,
    appRepository: AppRepository,
    contactsWallDelegate: PermissionWallChecker,
) : ViewModel() {
    val hasAccessToken: Boolean =
        credentialsRepository.accessToken != null && credentialsRepository.refreshToken != null
    val isOnboardingFinished: Boolean = appPrefs.isStartOnboardingFinished
    val hasCountry: Boolean = appRepository.getCountry() != null
    val contactsWallFlag1: Boolean = contactsWallDelegate.shouldShowContactsWall()
    val contactsWallFlag2: Boolean = contactsWallDelegate.shouldShowNotificationWall()
    val contactsWallFlag3: Boolean = contactsWallDelegate.shouldShowSoundWall()
    val hasNumber: Boolean = appRepository.getNumber() != null
}
