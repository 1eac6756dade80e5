/*
 * Declares sign-in and sign-up by phone, each in a plain form and in a form whose request type
 * carries a captcha. Plain sign-in returns nothing, and the other three calls return response
 * objects.
 */
package com.dorvorio.onphone.domain.repository.auth

import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.domain.model.request.PhoneSignInWithCaptchaRequest
import com.dorvorio.onphone.domain.model.request.PhoneSignUp
import com.dorvorio.onphone.domain.model.request.PhoneSignUpWithCaptchaRequest
import com.dorvorio.onphone.domain.model.request.SignInRequest
import com.dorvorio.onphone.domain.model.response.SignInPhoneResponse
import com.dorvorio.onphone.domain.model.response.SignUpPhoneResponse

interface IPhoneSignRepository {
    suspend fun signIn(params: SignInRequest)

    /**
     * This member alone declares UnknownNetworkErrorException, which Java callers must handle;
     * Kotlin callers are not forced to catch it.
     */
    @Throws(UnknownNetworkErrorException::class)
    suspend fun signInWithCaptcha(params: PhoneSignInWithCaptchaRequest): SignInPhoneResponse

    suspend fun signUp(params: PhoneSignUp): SignUpPhoneResponse

    suspend fun signUpWithCaptcha(
        params: PhoneSignUpWithCaptchaRequest
    ): SignUpPhoneResponse
}
