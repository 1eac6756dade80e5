package com.solvidor.android_core

import kotlin.coroutines.cancellation.CancellationException

/**
 * Manage notification push tokens for a user's device/s
 */
interface VGPushAPI {
    /**
     * Register a device's FCM (for Android devices) or APNS (for iOS devices) push token with the server
     * to start receiving push notifications
     *
     * @param pushToken The push token provided by the devices/s Push Service, eg: Firebase, APNS etc
     * @return deviceId the ID of the registered device
     */
    @Throws(VGError::class, CancellationException::class)
    suspend fun registerDevicePushToken(pushToken: String): String

    /**
     * Register a device's FCM (for Android devices) or APNS (for iOS devices) push token with the server
     * to start receiving push notifications
     *
     * @param pushToken The push token provided by the devices/s Push Service, eg: Firebase, APNS etc
     * @param callback The [callback] function which will be called after completing the operation
     */
    fun registerDevicePushToken(pushToken: String, callback: (Exception?, String?) -> Unit)

    /**
     * Unregister a device's FCM (for Android devices) or APNS (for iOS devices) push token from the server
     *
     * @param deviceId The ID of the device to unregister
     */
    @Throws(VGError::class, CancellationException::class)
    suspend fun unregisterDevicePushToken(deviceId: String)

    /**
     * Unregister a device's FCM (for Android devices) or APNS (for iOS devices) push token from the server
     *
     * @param deviceId The ID of the device whose push tokens should be unregistered
     * @param callback The callback will be invoked on completion of the operation
     */
    fun unregisterDevicePushToken(deviceId: String, callback: (Exception?) -> Unit)
}

/**
 * Extracts the JSON data string from push notification data.
 * @param dataString Push notification data
 * @return JSON data string without the nexmo= prefix and the trailing character
 */
@InternalSolvidorAPI
fun extractJsonFromPushData(dataString: String): String {
    // If "nexmo=" is absent, the whole string is kept. The last character is always dropped.
    return dataString.substringAfter("nexmo=").dropLast(1)
}
