/*
 * Reports whether a premium trial can still be offered: a stored flag is checked first, and only
 * if it is unset is the server asked by device fingerprint.
 */
package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.data.network.api.DeviceApi
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.repository.users.ITrialRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TrialRepository(
    private val deviceApi: DeviceApi,
    private val appPrefs: AppPrefs,
): ITrialRepository {

    override suspend fun isTrialAvailable(): Boolean {
        var isTrialApplied = appPrefs.prefs.getBoolean("IS_PREMIUM_TRIAL_APPLIED", false)

        withContext(Dispatchers.IO) {
            if (!isTrialApplied) {
                val deviceFingerprint = appPrefs.prefs.getString("DEVICE_FINGERPRINT", "")

                val response = deviceApi.getTrialUsage(deviceFingerprint.orEmpty())
                // A response without data counts as not applied, so the trial stays available.
                isTrialApplied = response.data?.isTrialApplied ?: false

                // Storing the server's answer lets a later true skip the network call.
                appPrefs.setTrialApplied(isTrialApplied)
            }
        }

        return !isTrialApplied
    }
}
