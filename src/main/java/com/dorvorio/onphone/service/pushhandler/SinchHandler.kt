/*
 * Handles Sinch call pushes as a suspend function over the raw data map. A started client handles
 * the notification at once. Otherwise the handler fetches a Sinch SDK token and the identity, then
 * waits for the Firebase messaging token before it connects and handles the payload. Both paths
 * return HandlerResult(false).
 */
package com.dorvorio.onphone.service.pushhandler

import android.content.Context
import com.dorvorio.onphone.data.managers.call.SinchProvider
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetSdkTokenUseCase
import com.google.firebase.messaging.FirebaseMessaging
import com.sinch.android.rtc.SinchPush
import kotlinx.coroutines.flow.first

class SinchHandler(
    private val appContext: Context,
    private val sinchProvider: SinchProvider,
    private val getSdkTokenUseCase: GetSdkTokenUseCase,
    private val getIdentity: GetIdentity
) : suspend (Map<String, String>) -> HandlerResult {

    override suspend fun invoke(data: Map<String, String>): HandlerResult {
        // A missing client makes this expression null, and the == true check treats that as not
        // started.
        if (sinchProvider.sinchClient?.isStarted == true) {
            val result = SinchPush.queryPushNotificationPayload(appContext, data)
            sinchProvider.handleCallNotification(result)
            return HandlerResult(false)
        }
        // Client not running: set it up with a fresh token before handling the payload
        val token = getSdkTokenUseCase.execute(Provider.SINCH)
        val identity = getIdentity.execute(true).first()?.id
        // The listener fires after invoke has returned, so connecting and handling happen later.
        // An empty SDK token skips both.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { userId ->
            if (token.isNotEmpty()) {
                // A null identity id becomes the string "null" through toString.
                sinchProvider.connect(token, userId!!, identity.toString())
                sinchProvider.handleCallNotification(SinchPush.queryPushNotificationPayload(appContext, data))
            }
        }
        return HandlerResult(false)
    }
}
