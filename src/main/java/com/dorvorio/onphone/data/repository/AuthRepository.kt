/*
 * Handles phone activation, phone sign-in and sign-up, and Google sign-in and sign-up by
 * delegating to two network APIs: AuthApi for sign-up and activation, LoginApi for sign-in.
 * Methods that return a response unwrap the call's value and throw UnknownNetworkErrorException
 * when it is null. The sign-in methods return nothing, and the calls share no mutable state.
 */
package com.dorvorio.onphone.data.repository

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.network.api.LoginApi
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.domain.model.request.GoogleSignUp
import com.dorvorio.onphone.domain.model.request.PhoneSignInWithCaptchaRequest
import com.dorvorio.onphone.domain.model.request.PhoneSignUp
import com.dorvorio.onphone.domain.model.request.PhoneSignUpWithCaptchaRequest
import com.dorvorio.onphone.domain.model.request.SignInRequest
import com.dorvorio.onphone.domain.model.response.LoginType
import com.dorvorio.onphone.domain.model.response.SignInPhoneResponse
import com.dorvorio.onphone.domain.model.response.SignUpPhoneResponse
import com.dorvorio.onphone.domain.model.response.TokenResponse
import com.dorvorio.onphone.domain.repository.auth.IGoogleSignRepository
import com.dorvorio.onphone.domain.repository.auth.IPhoneActivateRepository
import com.dorvorio.onphone.domain.repository.auth.IPhoneSignRepository
import com.dorvorio.onphone.utils.extensions.getDeviceName

/**
 * The context is used only to read the device's ANDROID_ID during Google sign-up.
 */
class AuthRepository(
    private val api: AuthApi,
    private val context: Context,
    private val loginApi: LoginApi,
) : IPhoneActivateRepository,
    IPhoneSignRepository,
    IGoogleSignRepository {

    override suspend fun activate(up: PhoneSignUp): TokenResponse {
        val res = api.activatePhone(up)
        return res.value ?: throw UnknownNetworkErrorException()
    }

    override suspend fun signIn(request: SignInRequest) {
        // Phone sign-in passes a fixed login type string, while Google sign-in below takes its
        // type from LoginType.GOOGLE.value; the result of loginApi.signIn is not used.
        loginApi.signIn(params = request, loginType = "phone-by-code")
    }

    override suspend fun signInWithCaptcha(request: PhoneSignInWithCaptchaRequest): SignInPhoneResponse {
        val res = loginApi.sendPhoneSignInCode(request)
        return res.value ?: throw UnknownNetworkErrorException()
    }

    override suspend fun signInWithGoogle(token: String) {
        // The Google token travels as a SignInRequest with only accessToken set.
        loginApi.signIn(
            params = SignInRequest(accessToken = token),
            loginType = LoginType.GOOGLE.value
        )
    }


    override suspend fun signUp(up: PhoneSignUp): SignUpPhoneResponse {
        val res = api.signUpPhone(up)
        return res.value ?: throw UnknownNetworkErrorException()
    }

    override suspend fun signUpWithCaptcha(request: PhoneSignUpWithCaptchaRequest): SignUpPhoneResponse {
        val res = api.signUpWithCaptcha(request)
        return res.value ?: throw UnknownNetworkErrorException()
    }

    @SuppressLint("HardwareIds")
    override suspend fun signUpWithGoogle(token: String): TokenResponse {
        // The !! throws NullPointerException if the setting reads as null, so no network call is
        // made in that case.
        val deviceId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )!!
        val deviceName = getDeviceName()
        // GoogleSignUp receives the token, device id and device name in that positional order.
        return api.signUpWithGoogle(
            GoogleSignUp(token, deviceId, deviceName)
        ).value ?: throw UnknownNetworkErrorException()
    }
}
