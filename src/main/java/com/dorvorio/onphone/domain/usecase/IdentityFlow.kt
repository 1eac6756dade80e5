package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.response.IdentityResponse
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class IdentityFlow (
    private val repository: IUserRepository
) {

    /**
     * The cached identity; nothing is emitted while none is cached.
     */
    fun get(): Flow<IdentityResponse> {
        return repository.getIdentityFlowFromCache().filterNotNull()
    }
}
