/*
 * Declares the Retrofit authentication endpoints: sign-up by Google or phone, phone activation,
 * token refresh, reward accrual and fetching an arbitrary URL. Every method except refreshToken is
 * a suspend function returning ApiResult.
 */
package com.dorvorio.onphone.data.network.api

import com.dorvorio.onphone.domain.model.error.PhoneSignUpError
import com.dorvorio.onphone.domain.model.request.GoogleSignUp
import com.dorvorio.onphone.domain.model.request.PhoneSignUp
import com.dorvorio.onphone.domain.model.request.PhoneSignUpWithCaptchaRequest
import com.dorvorio.onphone.domain.model.response.SignUpPhoneResponse
import com.dorvorio.onphone.domain.model.response.TokenResponse
import com.dorvorio.onphone.data.network.call.ApiResult
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface AuthApi {

    @POST("/api/v1/signup/google")
    suspend fun signUpWithGoogle(@Body params: GoogleSignUp): ApiResult<TokenResponse, Any>

    @POST("/api/v1/signup/phone/activate")
    suspend fun activatePhone(@Body params: PhoneSignUp): ApiResult<TokenResponse, PhoneSignUpError>

    @POST("/api/v1.1/signup/phone")
    suspend fun signUpPhone(@Body params: PhoneSignUp): ApiResult<SignUpPhoneResponse, PhoneSignUpError>

    /**
     * Same endpoint as signUpPhone; only the serialized body type differs.
     */
    @POST("/api/v1.1/signup/phone")
    suspend fun signUpWithCaptcha(@Body params: PhoneSignUpWithCaptchaRequest): ApiResult<SignUpPhoneResponse, PhoneSignUpError>

    /**
     * Not suspending: it returns a Call that TokenAuthenticator runs with execute() on OkHttp's
     * thread, sending the token as a form field named token.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/tokens/refresh")
    fun refreshToken(@Field("token") token: String): Call<TokenResponse>

    @POST("/api/v1/service/users/{userId}/accrue-reward")
    suspend fun accrueReward(@Path(value = "userId") userId: String): ApiResult<Void, Any>

    @GET
    suspend fun fetchUrl(@Url url: String): ApiResult<ResponseBody, Any>
}
