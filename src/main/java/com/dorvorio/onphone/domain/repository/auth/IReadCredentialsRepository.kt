/*
 * Exposes tokens and a user id read-only; a user counts as authorized only when both tokens are
 * non-null, whatever the id is.
 */
package com.dorvorio.onphone.domain.repository.auth

interface IReadCredentialsRepository {
    val accessToken: String?
    val refreshToken: String?
    val id: Int?

    fun isUserAuthorized(): Boolean = accessToken != null && refreshToken != null
}
