/*
 * Passes a Google token to the repository to sign in.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.repository.auth.IGoogleSignRepository

class SignInWithGoogle(
    private val singRepository: IGoogleSignRepository,
) {
    suspend fun execute(token: String) {
        singRepository.signInWithGoogle(token)
    }
}
