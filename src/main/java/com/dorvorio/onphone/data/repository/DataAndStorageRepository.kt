/*
 * Loads the user's devices from DeviceApi and finds the current one by matching the numeric "jti"
 * claim of the stored access token against each device id. Missing data, a missing token or a
 * missing claim is reported as UnknownNetworkErrorException.
 */
package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.data.network.api.DeviceApi
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.domain.model.response.DeviceResponse
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.auth0.android.jwt.JWT

class DataAndStorageRepository(
    val serviceApi: ServiceApi,
    val deviceApi: DeviceApi,
    private val credentialsRepository: IReadCredentialsRepository
) {

    suspend fun getCurrentDevice(): DeviceResponse {
        val devices: List<DeviceResponse> = deviceApi.getDevices().data ?: throw UnknownNetworkErrorException()
        val jwt = JWT(credentialsRepository.accessToken ?: throw UnknownNetworkErrorException())
        // A "jti" value that is not a decimal integer makes toInt throw NumberFormatException
        // instead of the network exception.
        val dcId = jwt.getClaim("jti").asString()?.toInt() ?: throw UnknownNetworkErrorException()
        // When no id matches, the last device in the list is returned; an empty list makes last()
        // throw NoSuchElementException.
        return devices.find { it.id == dcId } ?: devices.last()
    }

    suspend fun getDevices(): List<DeviceResponse> {
        return deviceApi.getDevices().data ?: throw UnknownNetworkErrorException()
    }
}
