/*
 * Logs the user out: it first tries to unregister from the call provider, then deletes the device
 * record, removes tokens, and clears stored data and support messages. After that it resets the
 * preference flags and counters and the repository's session fields, in that order.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.managers.call.ProviderAuthManager
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.domain.repository.clear.IClearAllRepository
import com.dorvorio.onphone.domain.repository.sms.ISupportMessagesRepository
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import java.util.concurrent.CancellationException
import timber.log.Timber

class LogOut(
    private val credentialsRepository: IWriteCredentialsRepository,
    private val clearAllRepository: IClearAllRepository,
    private val userRepo: IUserRepository,
    private val supportRepo: ISupportMessagesRepository,
    private val providerAuthManager: ProviderAuthManager,
    private val appRepository: AppRepository,
) {
    suspend fun execute() {
        // A failed provider unregistration must not stop the local logout
        try {
            providerAuthManager.unregister()
        } catch (e: CancellationException) {
            // Cancellation is rethrown, not logged, so a cancelled logout stops instead of
            // carrying on with the local cleanup.
            throw e
        } catch (e: Throwable) {
            Timber.e(e)
        }
        // From here on nothing is wrapped in a try, so an exception in any step skips all the
        // resets after it.
        userRepo.deleteDevice()
        credentialsRepository.removeTokens()
        clearAllRepository.clear()
        supportRepo.clearSupportMessages()
        appRepository.appPrefs.apply {
            messageCount = 0
            continueFillingDocs = true
            setBusinessOnboardingSelected(false)
            setOnboardingCoins(0)
            isContactsPermissionWallShown = false
            isSoundPermissionWallShown = false
            isNotificationPermissionWallShown = false
            authEsimInfo = null
        }
        appRepository.countryCode = "+"
        appRepository.userId = null
        appRepository.tokenId = null
        appRepository.saveAuthInfo(null)
    }
}
