/*
 * Registers through Google, stores the returned access and refresh tokens, and then runs the token
 * manager's check and records analytics. The order matters: the tokens are written before the
 * check, and the analytics calls run only after both earlier steps succeed, because an exception
 * stops the rest.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.managers.TokenManager
import com.dorvorio.onphone.domain.analytic.AuthType
import com.dorvorio.onphone.domain.analytic.event.RegistrationSuccess
import com.dorvorio.onphone.domain.analytic.property.UserProperty
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.auth.IGoogleSignRepository
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository

class SignUpWithGoogle(
    private val singUpRepository: IGoogleSignRepository,
    private val credentialsRepository: IWriteCredentialsRepository,
    private val tokenManager: TokenManager,
    private val analyticTracker: AnalyticTracker
) {
    suspend fun execute(token: String) {
        val userResponse = singUpRepository.signUpWithGoogle(token)

        // Used both for the user property and for the registration event.
        val provider = AuthType.Google

        credentialsRepository.saveTokens(
            userResponse.accessToken,
            userResponse.refreshToken
        )

        tokenManager.checkIfUserNotUpdatedWithToken()

        // apply sets authType on UserProperty.Provider itself and then passes that same object to
        // the tracker.
        analyticTracker.setUserProperties(UserProperty.Provider.apply { authType = provider })
        // RegistrationSuccess is changed in the same way, with its provider set before it is
        // logged.
        analyticTracker.log(RegistrationSuccess.apply { this.provider = provider })
    }
}
