/*
 * Starts phone sign-in with no captcha by running the entered number through prepareValidPhone
 * with PhoneNumberHelper. The result is then sent to the repository's captcha sign-in call.
 */
package com.dorvorio.onphone.domain.usecase

import androidx.compose.runtime.internal.StabilityInferred

import com.dorvorio.onphone.domain.model.request.CaptchaFields
import com.dorvorio.onphone.domain.model.request.PhoneSignInWithCaptchaRequest
import com.dorvorio.onphone.domain.model.response.SignInPhoneResponse
import com.dorvorio.onphone.domain.repository.auth.IPhoneSignRepository
import com.dorvorio.onphone.helper.PhoneNumberHelper

@StabilityInferred(parameters = 0)
class SignInByPhoneWithoutCaptcha(
    private val repository: IPhoneSignRepository,
    private val phoneNumberHelper: PhoneNumberHelper,
) {
    suspend fun execute(phone: String): SignInPhoneResponse {
        val validPhone = phone.prepareValidPhone(phoneNumberHelper)
        // The captcha request model is reused here, with all four captcha fields set to null.
        return repository.signInWithCaptcha(
            PhoneSignInWithCaptchaRequest(
                phone = validPhone,
                captchaFields = CaptchaFields(null, null, null, null),
            )
        )
    }
}
