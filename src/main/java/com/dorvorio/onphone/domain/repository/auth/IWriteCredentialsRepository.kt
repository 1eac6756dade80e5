/*
 * Declares saving the access and refresh tokens together as a pair, and removing them.
 */
package com.dorvorio.onphone.domain.repository.auth

interface IWriteCredentialsRepository {

    fun saveTokens(
        tokenAccess: String,
        tokenRefresh: String,
    )

    fun removeTokens()

}
