/*
 * Disconnects the profile for the given login type by handing that type to the user repository.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.response.LoginType
import com.dorvorio.onphone.domain.repository.users.IUserRepository

class DisconnectProfile(private val repository: IUserRepository) {

    suspend fun execute(loginType: LoginType) {
        repository.profileDisconnect(loginType)
    }
}
