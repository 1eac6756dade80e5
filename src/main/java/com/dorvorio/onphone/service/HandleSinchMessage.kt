package com.dorvorio.onphone.service

import com.dorvorio.onphone.domain.model.Provider
import com.google.firebase.messaging.FirebaseMessaging
import com.sinch.android.rtc.SinchPush
import kotlinx.coroutines.flow.first

/**
 * Handles a Sinch push: fetch the SDK token and identity, then connect via the Sinch provider and hand it the push payload.
 */
internal suspend fun VoiceFirebaseMessagingService.handleSinchMessage(messageData: Map<String, String>) {
    val token = sdkTokenUseCase.execute(Provider.SINCH)
    val identity = getIdentity.execute(true).first()
    val identityId = identity?.id
    // Nothing runs if the FCM token task fails; an empty SDK token skips both connect and the push
    // result.
    FirebaseMessaging.getInstance().token.addOnSuccessListener { fcmToken ->
        if (token.isNotEmpty()) {
            // A null identity id is passed as the string "null".
            sinchProvider.connect(token, fcmToken, identityId.toString())
            sinchProvider.handleCallNotification(SinchPush.queryPushNotificationPayload(applicationContext, messageData))
        }
    }
}
