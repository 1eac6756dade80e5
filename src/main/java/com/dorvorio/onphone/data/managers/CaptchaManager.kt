/*
 * Decides whether a phone number needs a captcha by parsing out its country code and asking the
 * repository, and also exposes the captcha sign-up and sign-in use cases to callers.
 */
package com.dorvorio.onphone.data.managers

import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.usecase.SignInWithCaptcha
import com.dorvorio.onphone.domain.usecase.SignUpWithCaptcha
import com.dorvorio.onphone.helper.PhoneNumberHelper

class CaptchaManager(
    private val phoneNumberHelper: PhoneNumberHelper,
    private val appRepository: AppRepository,
    val signUpWithCaptcha: SignUpWithCaptcha,
    val signInWithCaptcha: SignInWithCaptcha,
) {
    suspend fun isCaptchaEnabled(phoneNumber: String): Boolean {
        // A number that does not parse gives false without asking the repository.
        val countryCode = phoneNumberHelper.parseNumber(phoneNumber)?.countryCode ?: return false
        // The numeric code goes to the repository as text, so 44 becomes "44".
        return appRepository.isCaptchaEnabled(countryCode.toString())
    }
}
