/*
 * Runs data-and-storage actions on Dispatchers.IO and hands each one to the repository: approving
 * a login code, reading the current device or the device list, and logging devices out. Most calls
 * go straight to the repository, and the login and logout calls reach its service and device APIs.
 * terminateAllDevices starts one logout per id.
 */
package com.dorvorio.onphone.domain.usecase.dataAndStorage

import com.dorvorio.onphone.data.repository.DataAndStorageRepository
import com.dorvorio.onphone.domain.model.request.UserCodeRequest
import com.dorvorio.onphone.domain.model.response.DeviceResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class DataAndStorageUseCaseImpl(private val dataAndStorageRepository: DataAndStorageRepository) :
    DataAndStorageUseCase {
    override suspend fun approveUserCode(code: String): Unit = withContext(Dispatchers.IO) {
        // The raw code is wrapped in UserCodeRequest before it is sent.
        dataAndStorageRepository.serviceApi.approveLoginCode(UserCodeRequest(code))
    }

    override suspend fun getCurrentDevice(): DeviceResponse = withContext(Dispatchers.IO) {
        dataAndStorageRepository.getCurrentDevice()
    }

    override suspend fun getDevices(): List<DeviceResponse> = withContext(Dispatchers.IO) {
        dataAndStorageRepository.getDevices()
    }

    override suspend fun logoutDevice(id: Int): Unit = withContext(Dispatchers.IO) {
        dataAndStorageRepository.deviceApi.logoutDevice(id)
    }

    // Logs out every given device in parallel and waits for all of them.
    override suspend fun terminateAllDevices(ids: List<Int>): Unit = withContext(Dispatchers.IO) {
        // If one logout fails, this scope cancels the other logouts and rethrows. An empty list
        // returns at once.
        coroutineScope {
            // A duplicate id leads to a duplicate logout call.
            ids.map { deviceId ->
                async { dataAndStorageRepository.deviceApi.logoutDevice(deviceId) }
            }.awaitAll()
        }
    }
}
