/*
 * Declares suspend operations for listing devices, fetching the current device, logging devices
 * out and approving a code.
 */
package com.dorvorio.onphone.domain.usecase.dataAndStorage

import com.dorvorio.onphone.domain.model.response.DeviceResponse

interface DataAndStorageUseCase {
    suspend fun getDevices(): List<DeviceResponse>
    suspend fun getCurrentDevice(): DeviceResponse
    suspend fun logoutDevice(id: Int)
    suspend fun terminateAllDevices(ids: List<Int>)
    suspend fun approveUserCode(code: String)
}
