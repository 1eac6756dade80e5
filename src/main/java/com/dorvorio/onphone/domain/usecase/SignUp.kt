/*
 * Registers a device for a phone number by sending the normalized number, the device's ANDROID_ID
 * and its device name to the repository, and returns the repository's SignUpPhoneResponse.
 */
package com.dorvorio.onphone.domain.usecase

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.domain.model.request.PhoneSignUp
import com.dorvorio.onphone.domain.model.response.SignUpPhoneResponse
import com.dorvorio.onphone.domain.repository.auth.IPhoneSignRepository
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.utils.extensions.getDeviceName

class SignUp(
    private val repository: IPhoneSignRepository,
    private val context: Context,
    private val phoneNumberHelper: PhoneNumberHelper
) {
    @SuppressLint("HardwareIds")
    suspend fun execute(phone: String): SignUpPhoneResponse {
        // Settings.Secure.getString returns a nullable String for ANDROID_ID.
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val rawPhone = PhoneNumberFormatter.sanitize(phone)
        // If E.164 formatting returns null, the sanitized input is sent instead.
        val normalized = phoneNumberHelper.formatE164(rawPhone) ?: rawPhone

        // The !! on deviceId throws NullPointerException before any request is made if the ID is
        // null.
        return repository.signUp(
            PhoneSignUp(
                phone = normalized,
                uuid = deviceId!!,
                deviceName = getDeviceName()
            )
        )
    }
}
