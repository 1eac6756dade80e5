/*
 * Reads two stored device identifier strings from appPrefs.prefs using fixed keys.
 */
package com.dorvorio.onphone.domain.repository.device

import com.dorvorio.onphone.data.prefs.AppPrefs

class DeviceRepository(private val appPrefs: AppPrefs) {

    fun getDeviceId(): String {
        // Returns an empty string, never null, when the key is absent or the stored value is null.
        return appPrefs.prefs.getString("DEVICE_FINGERPRINT", "") ?: ""
    }

    fun getAmplitudeDeviceId(): String {
        return appPrefs.prefs.getString("DEVICE_ID_AMPLITUDE", "") ?: ""
    }
}
