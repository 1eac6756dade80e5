/*
 * Passes an IdentityRequest to the repository's updateUser and returns its result, without
 * refreshing the identity cache.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.request.IdentityRequest
import com.dorvorio.onphone.domain.repository.users.IUserRepository

class UpdateUserInfo(private val repository: IUserRepository) {

    suspend fun execute(params: IdentityRequest) = repository.updateUser(params)
}
