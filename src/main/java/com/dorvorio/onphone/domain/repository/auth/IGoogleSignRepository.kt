/*
 * Declares sign-in and sign-up with a Google token as suspend calls, and only sign-up returns a
 * TokenResponse.
 */
package com.dorvorio.onphone.domain.repository.auth

import com.dorvorio.onphone.domain.model.response.TokenResponse

interface IGoogleSignRepository {
    suspend fun signInWithGoogle(token: String)

    suspend fun signUpWithGoogle(token: String): TokenResponse
}
