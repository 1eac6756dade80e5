/*
 * Declares one suspend call that activates a phone sign-up and returns a TokenResponse.
 */
package com.dorvorio.onphone.domain.repository.auth

import com.dorvorio.onphone.domain.model.request.PhoneSignUp
import com.dorvorio.onphone.domain.model.response.TokenResponse

interface IPhoneActivateRepository {
    suspend fun activate(params: PhoneSignUp): TokenResponse
}
