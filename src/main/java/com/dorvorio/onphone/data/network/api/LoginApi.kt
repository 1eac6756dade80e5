/*
 * Declares Retrofit sign-in endpoints: one posts credentials for a given login type, and the other
 * requests a phone sign-in code.
 */
package com.dorvorio.onphone.data.network.api

import com.dorvorio.onphone.domain.model.error.SignInCaptchaWithPhoneError
import com.dorvorio.onphone.domain.model.error.SignInError
import com.dorvorio.onphone.domain.model.request.PhoneSignInWithCaptchaRequest
import com.dorvorio.onphone.domain.model.request.SignInRequest
import com.dorvorio.onphone.domain.model.response.SignInPhoneResponse
import com.dorvorio.onphone.data.network.call.ApiResult
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface LoginApi {

    /**
     * loginType fills the path segment, so one method serves every login type; the success body is
     * Void.
     */
    @POST("/api/v1/users/logins/{loginType}")
    suspend fun signIn(@Body params: SignInRequest, @Path(value = "loginType") loginType: String): ApiResult<Void, SignInError>

    @POST("/api/v1/users/logins/send-phone-code")
    suspend fun sendPhoneSignInCode(@Body params: PhoneSignInWithCaptchaRequest): ApiResult<SignInPhoneResponse, SignInCaptchaWithPhoneError>
}
