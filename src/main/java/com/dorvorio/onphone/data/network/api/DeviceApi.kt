package com.dorvorio.onphone.data.network.api

import com.dorvorio.onphone.domain.model.request.DeviceRequest
import com.dorvorio.onphone.domain.model.response.DeviceResponse
import com.dorvorio.onphone.domain.model.response.GetSdkTokenResponse
import com.dorvorio.onphone.domain.model.response.TrialUsageResponse
import com.dorvorio.onphone.data.network.call.ApiResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The `DeviceApi` interface defines the contract for interacting with the device-related API endpoints.
 */
interface DeviceApi {

    /**
     * Updates the information of a device.
     *
     * @param id The ID of the device to be updated.
     * @param params The request parameters for updating the device.
     */
    @PATCH("/api/v1/users/devices/{id}")
    suspend fun updateDevice(@Path("id") id: Int, @Body params: DeviceRequest): ApiResult<Unit, Any>

    /**
     * Deletes a device.
     *
     * @param id The ID of the device to be deleted.
     */
    @DELETE("/api/v1/users/devices/{id}")
    suspend fun deleteDevice(@Path("id") id: Int): ApiResult<Unit, Any>

    /**
     * Logs out a device.
     *
     * @param id The ID of the device to be logged out.
     */
    @DELETE("api/v1/users/devices/{id}")
    suspend fun logoutDevice(@Path("id") id: Int): ApiResult<Unit, Any>

    /**
     * Retrieves a list of devices.
     *
     * @return The API result containing a list of devices.
     */
    @GET("/api/v1/users/devices")
    suspend fun getDevices(): ApiResult<List<DeviceResponse>, Any>

    /**
     * Retrieves the SDK token for a device.
     *
     * @param id The ID of the device.
     * @param provider The provider of the SDK token.
     * @return The API result containing the SDK token response.
     */
    @GET("/api/v1/users/devices/{id}/sdk-token/{provider}")
    suspend fun getSdkToken(@Path("id") id: Int, @Path(value = "provider") provider: String): ApiResult<GetSdkTokenResponse, Any>

    /**
     * Whether the premium trial was already used on a device with this fingerprint.
     */
    @GET("/api/v1/users/devices/trial-usage")
    suspend fun getTrialUsage(
        @Query("deviceFingerprint") deviceFingerprint: String
    ): ApiResult<TrialUsageResponse, Any>
}
