/*
 * Registers a phone number with captcha results by normalizing the number, wrapping the four
 * captcha values in CaptchaFields and returning the repository's SignUpPhoneResponse. The
 * normalization matches the other phone use cases.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.domain.model.request.CaptchaFields
import com.dorvorio.onphone.domain.model.request.PhoneSignUpWithCaptchaRequest
import com.dorvorio.onphone.domain.model.response.SignUpPhoneResponse
import com.dorvorio.onphone.domain.repository.auth.IPhoneSignRepository
import com.dorvorio.onphone.helper.PhoneNumberHelper

class SignUpWithCaptcha(
    private val repository: IPhoneSignRepository,
    private val phoneNumberHelper: PhoneNumberHelper
) {
    suspend fun execute(
        phone: String,
        lotNumber: String,
        captchaOutput: String,
        passToken: String,
        genTime: Int?
    ): SignUpPhoneResponse {
        // sanitize runs here and again on the next line when formatting fails; both calls get the
        // same input.
        val formatted = phoneNumberHelper.formatE164(PhoneNumberFormatter.sanitize(phone))
        // A null from formatE164 makes the sanitized number the one that is sent.
        val normalized = formatted ?: PhoneNumberFormatter.sanitize(phone)
        return repository.signUpWithCaptcha(
            PhoneSignUpWithCaptchaRequest(
                phone = normalized,
                captchaFields = CaptchaFields(
                    lotNumber = lotNumber,
                    captchaOutput = captchaOutput,
                    passToken = passToken,
                    genTime = genTime
                )
            )
        )
    }
}
