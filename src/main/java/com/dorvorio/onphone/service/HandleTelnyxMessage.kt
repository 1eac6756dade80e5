package com.dorvorio.onphone.service

import com.dorvorio.onphone.domain.model.Provider
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Handles a Telnyx push: get the SDK token and connect via TelnyxProvider.
 */
internal suspend fun VoiceFirebaseMessagingService.handleTelnyxMessage(messageData: String) {
    val token = sdkTokenUseCase.execute(Provider.TELNYX)
    // Connect runs even when the SDK token is empty, unlike the Sinch path.
    FirebaseMessaging.getInstance().token.addOnSuccessListener { fcmToken ->
        telnyxProvider.connect(token, fcmToken, messageData)
    }
}
