/*
 * Gets an SDK token for a provider, either as a single-value flow keyed by provider name or as a
 * suspending call taking a Provider.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class GetSdkTokenUseCase(
    private val repository: IUserRepository
) {

    fun execute(provider: String): Flow<String> = flow {
        // A null response becomes UnknownNetworkErrorException, so collectors get an error instead
        // of an empty flow.
        val response = repository.getSdkToken(provider) ?: throw UnknownNetworkErrorException()
        emit(response.token)
    }

    /**
     * first() takes the single emitted token, and any exception from the flow reaches the caller.
     */
    suspend fun execute(provider: Provider): String = execute(provider.providerName).first()
}
