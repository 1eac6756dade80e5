/*
 * Adapts CoreClient's push token calls to the SDK's callback and coroutine styles. Each callback
 * method submits the core call to the executor and passes the outcome on, wrapping a SolvidorError
 * in VGError and passing other errors unchanged. The suspend forms wrap those callback methods
 * with suspendCoroutine, so they share the same executor hop and error mapping.
 */
package com.solvidor.android_core

import android.content.Context
import com.solvidor.clientcore.core.CoreClient
import com.solvidor.clientcore.core.api.errors.SolvidorError
import java.util.concurrent.ExecutorService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

@InternalSolvidorAPI
internal class VGPushAPIImpl(
    private val coreClient: CoreClient,
    private val executor: ExecutorService,
    deviceContext: Context,
) : VGPushAPI {

    /**
     * Read once at construction, so every registration from this instance reports the same device
     * ID.
     */
    private val deviceId = DeviceProperties.deviceId(deviceContext)

    override fun registerDevicePushToken(
        pushToken: String,
        callback: Callback1<String?>,
    ) {
        executor.submit {
            coreClient.registerDevicePushToken(
                deviceId = deviceId,
                deviceType = "android",
                pushToken = pushToken,
                callback = { error, result ->
                    callback(error?.let { if (it is SolvidorError) VGError(it) else it }, result)
                },
            )
        }
    }

    /**
     * The deviceId parameter shadows the stored field, so the caller's value is sent, not the one
     * read at construction.
     */
    override fun unregisterDevicePushToken(
        deviceId: String,
        callback: Callback0,
    ) {
        executor.submit {
            coreClient.unregisterDevicePushToken(
                deviceId = deviceId,
                callback = {
                    callback(it?.let { if (it is SolvidorError) VGError(it) else it })
                },
            )
        }
    }

    /**
     * A non-null result wins even if an error came with it; with neither, a generic Error is
     * thrown.
     */
    override suspend fun registerDevicePushToken(pushToken: String): String = suspendCoroutine {
        registerDevicePushToken(pushToken) { error, result ->
            result?.let(it::resume)
                ?: it.resumeWithException(error ?: Error(""))
        }
    }

    override suspend fun unregisterDevicePushToken(deviceId: String): Unit = suspendCoroutine {
        unregisterDevicePushToken(deviceId) { error ->
            error?.let(it::resumeWithException) ?: it.resume(Unit)
        }
    }
}
