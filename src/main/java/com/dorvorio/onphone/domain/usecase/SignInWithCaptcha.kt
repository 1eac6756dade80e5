/*
 * Signs in with a phone number and captcha results by building a PhoneSignInWithCaptchaRequest and
 * returning the repository's SignInPhoneResponse. The phone number is cleaned and normalized the
 * same way as in SignIn.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.domain.model.request.CaptchaFields
import com.dorvorio.onphone.domain.model.request.PhoneSignInWithCaptchaRequest
import com.dorvorio.onphone.domain.model.response.SignInPhoneResponse
import com.dorvorio.onphone.domain.repository.auth.IPhoneSignRepository
import com.dorvorio.onphone.helper.PhoneNumberHelper

class SignInWithCaptcha(
    private val repository: IPhoneSignRepository,
    private val phoneNumberHelper: PhoneNumberHelper
) {
    /**
     * Kotlin does not enforce this annotation; it declares the exception for Java callers. Any
     * exception from the repository propagates to the caller.
     */
    @Throws(UnknownNetworkErrorException::class)
    suspend fun execute(
        phone: String,
        lotNumber: String,
        captchaOutput: String,
        passToken: String,
        genTime: Int?
    ): SignInPhoneResponse {
        val rawPhone = PhoneNumberFormatter.sanitize(phone)
        // Falls back to the sanitized number when E.164 formatting yields null.
        val normalized = phoneNumberHelper.formatE164(rawPhone) ?: rawPhone
        // The four captcha values are copied unchanged into CaptchaFields; genTime may be null.
        return repository.signInWithCaptcha(
            PhoneSignInWithCaptchaRequest(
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
