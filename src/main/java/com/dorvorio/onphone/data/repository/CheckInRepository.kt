/*
 * Fetches and claims the daily check-in through the service API, turning a response without a
 * value into UnknownNetworkErrorException, and toggles the daily reminder by updating the user's
 * identity. Whether check-in needs a subscription comes first from a local developer preference
 * and then from the service settings. updateCheckInRequiresSubscription stores that answer in
 * AppPrefs.
 */
package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.model.request.IdentityRequest
import com.dorvorio.onphone.domain.model.response.CheckInResponse
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.mode.DevUtils

import timber.log.Timber

class CheckInRepository(
    val userRepository: IUserRepository,
    private val serviceApi: ServiceApi,
    private val devUtils: DevUtils,
    private val appPrefs: AppPrefs,
) {

    suspend fun getCheckInParams(): CheckInResponse {
        return serviceApi.checkIn().value ?: throw UnknownNetworkErrorException()
    }

    /** Claims today's reward; the answer holds the streak that it extends. */
    suspend fun checkIn(): CheckInResponse =
        serviceApi.postCheckIn().value ?: throw UnknownNetworkErrorException()

    suspend fun setCheckInReminder(enabled: Boolean) =
        userRepository.updateUser(IdentityRequest(isCheckInDailyReminderEnabled = enabled))

    /**
     * Any exception, from the preference read or the settings request, is logged and turns into
     * false, so callers never receive a failure from this method.
     */
    suspend fun isCheckInRequiresSubscription(): Boolean = runCatching {
        val checkInRequiresSubscriptionFromSettings =
            devUtils.preferences.getBoolean("isCheckInRequiresSubscription", false)
        // When the local flag is set, the network is never asked.
        if (checkInRequiresSubscriptionFromSettings) {
            true
        } else {
            val serviceSettings = serviceApi.getServiceSettings().value
            // A missing settings body and a false flag both give false.
            serviceSettings?.isCheckInRequiresSubscription == true
        }
    }.onFailure {
        Timber.e(it)
    }.getOrDefault(false)

    suspend fun updateCheckInRequiresSubscription() {
        val isCheckInRequiresSubscription = isCheckInRequiresSubscription()
        appPrefs.isCheckInRequiresSubscription = isCheckInRequiresSubscription
    }
}
