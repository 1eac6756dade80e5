/*
 * Signs in with a phone number and code: the number is cleaned, formatted to E.164 when possible,
 * and joined with the code into the access token that the repository receives.
 */
package com.dorvorio.onphone.domain.usecase

import android.annotation.SuppressLint
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.domain.model.request.SignInRequest
import com.dorvorio.onphone.domain.repository.auth.IPhoneSignRepository
import com.dorvorio.onphone.helper.PhoneNumberHelper

class SignIn(
    private val repository: IPhoneSignRepository,
    private val phoneNumberHelper: PhoneNumberHelper
) {

    @SuppressLint("HardwareIds")
    suspend fun execute(phone: String, code: String) {
        val rawPhone = PhoneNumberFormatter.sanitize(phone)
        // If formatting returns null, the sanitized input is used unchanged.
        val normalized = phoneNumberHelper.formatE164(rawPhone) ?: rawPhone
        // For example, "+15551234567" and "1234" give the token "+15551234567:1234".
        val signInWithPinRequest = SignInRequest(accessToken = "$normalized:$code")
        repository.signIn(signInWithPinRequest)
    }
}
