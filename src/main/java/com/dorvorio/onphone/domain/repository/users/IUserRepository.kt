/*
 * Declares the account operations: reading the identity from cache or API, updating or deleting
 * the user and the device token, fetching an SDK token and disconnecting a login type.
 */
package com.dorvorio.onphone.domain.repository.users

import com.dorvorio.onphone.domain.model.request.IdentityRequest
import com.dorvorio.onphone.domain.model.response.GetSdkTokenResponse
import com.dorvorio.onphone.domain.model.response.IdentityResponse
import com.dorvorio.onphone.domain.model.response.LoginType
import kotlinx.coroutines.flow.Flow

interface IUserRepository {
    /**
     * Not suspending; callers collect the Flow to follow cache changes, while the next method
     * reads it once.
     */
    fun getIdentityFlowFromCache(): Flow<IdentityResponse?>
    suspend fun getIdentityFromCache(): IdentityResponse?
    suspend fun getIdentityFromApi(): IdentityResponse
    suspend fun deleteUser()
    suspend fun updateUser(params: IdentityRequest)
    suspend fun updateDevice(token: String)
    suspend fun deleteDevice()
    suspend fun getSdkToken(provider: String?): GetSdkTokenResponse?
    suspend fun profileDisconnect(loginType: LoginType)
    suspend fun saveIdentityToCache(identity: IdentityResponse)
}
