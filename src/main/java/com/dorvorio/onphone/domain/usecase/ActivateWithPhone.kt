/*
 * Completes phone sign-in: builds a sign-up request from the phone, the code and device details,
 * activates it through the repository, stores the returned tokens, then records analytics.
 * Activation must succeed before anything is saved or logged, since any exception from it ends the
 * call first.
 */
package com.dorvorio.onphone.domain.usecase

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.data.managers.TokenManager
import com.dorvorio.onphone.domain.analytic.AuthType
import com.dorvorio.onphone.domain.analytic.event.RegistrationSuccess
import com.dorvorio.onphone.domain.analytic.property.UserProperty
import com.dorvorio.onphone.domain.model.request.PhoneSignUp
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.auth.IPhoneActivateRepository
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.utils.extensions.getDeviceName

class ActivateWithPhone(
    private val activateRepository: IPhoneActivateRepository,
    private val credentialsRepository: IWriteCredentialsRepository,
    private val tokenManager: TokenManager,
    private val analyticTracker: AnalyticTracker,
    private val context: Context,
    private val phoneNumberHelper: PhoneNumberHelper
) {
    /**
     * Silences lint's warning about reading a hardware identifier.
     */
    @SuppressLint("HardwareIds")
    suspend fun execute(phone: String, code: String) {
        // ANDROID_ID becomes the uuid below; the !! there throws if it is null.
        val androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // The number is normalized by formatPhone, then converted to E.164; when formatE164
        // returns null, the normalized form is sent instead.
        val phoneE164 = phoneNumberHelper.formatE164(PhoneNumberFormatter.formatPhone(phone)) ?: PhoneNumberFormatter.formatPhone(phone)
        val signUp = PhoneSignUp(
            phone = phoneE164,
            code = code,
            uuid = androidId!!,
            deviceName = getDeviceName()
        )
        val activateData = activateRepository.activate(signUp)
        val authType = AuthType.Phone
        // Tokens are stored before the token manager check and the analytics calls run.
        credentialsRepository.saveTokens(activateData.accessToken, activateData.refreshToken)
        tokenManager.checkIfUserNotUpdatedWithToken()
        // apply mutates the Provider and RegistrationSuccess instances themselves, so the auth
        // type stays set on them after this call.
        analyticTracker.setUserProperties(UserProperty.Provider.apply { this.authType = authType })
        analyticTracker.log(RegistrationSuccess.apply { this.provider = authType })
    }
}
