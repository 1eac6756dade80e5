package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.response.IdentityResponse
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import kotlinx.coroutines.flow.Flow

class IdentityFlow (
    private val repository: IUserRepository
) {

    /**
     * Exposes the cached identity flow directly; its values are nullable.
     */
    fun get(): Flow<IdentityResponse?> {
        return repository.getIdentityFlowFromCache()
    }
}
