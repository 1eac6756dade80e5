/*
 * Pulls the metadata entry from a push, fetches a Telnyx SDK token, then asks Firebase Messaging
 * for the device push token and connects the Telnyx provider with all three.
 */
package com.dorvorio.onphone.service.pushhandler

import com.dorvorio.onphone.data.managers.call.TelnyxProvider
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.usecase.GetSdkTokenUseCase
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Runs the Telnyx call flow for a push. The result is returned before the push token arrives.
 */
internal class TelnyxHandler(
    private val telnyxProvider: TelnyxProvider,
    private val getSdkTokenUseCase: GetSdkTokenUseCase,
) : suspend (Map<String, String>) -> HandlerResult {

    override suspend operator fun invoke(notification: Map<String, String>): HandlerResult {
        val metadata = notification["metadata"]
        val token = getSdkTokenUseCase.execute(Provider.TELNYX)

        FirebaseMessaging.getInstance().token
            .addOnSuccessListener {
                // An empty SDK token skips connecting; metadata may be null when the push has no
                // metadata key.
                if (token.isNotEmpty()) {
                    telnyxProvider.connect(token, it, metadata)
                }
            }
        return HandlerResult(handled = false)
    }

}
