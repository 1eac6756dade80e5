package com.dorvorio.onphone.service.pushhandler

import com.dorvorio.onphone.data.database.model.DatabaseProvider
import com.dorvorio.onphone.data.managers.call.TelnyxProvider
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.usecase.GetSdkTokenUseCase

/**
 * Runs the Telnyx call flow for a push. The result is returned before the database token arrives.
 */
internal class TelnyxHandler(
    private val telnyxProvider: TelnyxProvider,
    private val getSdkTokenUseCase: GetSdkTokenUseCase,
) : suspend (Map<String, String>) -> HandlerResult {

    override suspend operator fun invoke(notification: Map<String, String>): HandlerResult {
        val metadata = notification["metadata"]
        val token = getSdkTokenUseCase.execute(Provider.TELNYX)

        DatabaseProvider.getInstance()
            .getToken()
            .addOnSuccessListener {
                // An empty SDK token skips handling, and the push is dropped silently.
                if (token.isNotEmpty()) {
                    telnyxProvider.handle(token, it, metadata)
                }
            }
        // Returned at once, before the listener above runs.
        return HandlerResult(needKillApp = false)
    }

}
