package com.dorvorio.onphone.data.managers.call

import android.content.Context
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.service.IncomingCallNotificationService
import com.sinch.android.rtc.CallNotificationResult
import com.sinch.android.rtc.SinchClient
import com.sinch.android.rtc.SinchClientListener
import com.sinch.android.rtc.SinchError

/**
 * Calls of the numbers whose voice SDK is Sinch. The push service logs it in with the number's SDK
 * token and hands it the call pushes.
 */
class SinchProvider(val context: Context, private val devLogs: DevLogs) {
    var sinchClient: SinchClient? = null

    /** Starts a client for [token]; [onStarted] runs once it has started, at once if it runs already. */
    fun login(token: String, onStarted: () -> Unit) {
        sinchClient?.takeIf { it.isStarted }?.let {
            onStarted()
            return
        }
        val client = SinchClient.builder().context(context).userId(token).build()
        client.addSinchClientListener(object : SinchClientListener {
            override fun onClientStarted(client: SinchClient) {
                devLogs.addLog("onClientStarted", TAG)
                onStarted()
            }

            override fun onClientFailed(client: SinchClient, error: SinchError) {
                devLogs.addLog("onClientFailed error: $error", TAG)
            }
        })
        sinchClient = client
        client.start()
    }

    /** Starts a client for the number's SDK [token]; this device's push token and the user's identity are not used. */
    fun connect(token: String, fcmToken: String, identity: String) = login(token) {}

    /** A call push rings, unless the call it announces was cancelled or timed out meanwhile. */
    fun handleCallNotification(result: CallNotificationResult) {
        devLogs.addLog("handleCallNotification: $result", TAG)
        val intent = if (result.isCallCanceled || result.isTimedOut) {
            IncomingCallNotificationService.createCancelCallIntent(context, result.callId)
        } else {
            IncomingCallNotificationService.createIncomingCallIntent(
                context, result.callId, result.remoteUserId, null, Provider.SINCH.providerName
            )
        }
        context.startService(intent)
    }

    companion object {
        private const val TAG = "[Sinch]"

        /** The FCM sender that Sinch call pushes come from (the app's gcm_defaultSenderId). */
        const val SENDER_ID = "000000000000"
    }
}
