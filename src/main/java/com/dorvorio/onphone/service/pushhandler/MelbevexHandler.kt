/*
 * Handles a push by finding the cached user number whose id matches the payload and, depending on
 * that number's SDK, fetching the provider's SDK token and connecting to the matching call
 * provider with a login step that carries the raw push map. Every path reports the push as
 * unhandled.
 */
package com.dorvorio.onphone.service.pushhandler

import com.dorvorio.onphone.data.managers.call.JasminResalaProvider
import com.dorvorio.onphone.data.managers.call.VoxAgentsProvider
import com.dorvorio.onphone.data.managers.call.VoxProvider
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.usecase.GetSdkTokenUseCase
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.utils.PushPayloadUtils

internal class MelbevexHandler(
    private val getNumbers: GetUserNumbers,
    private val getSdkTokenUseCase: GetSdkTokenUseCase,
    private val voxProvider: VoxProvider,
    private val jasminResalaProvider: JasminResalaProvider,
    private val melbevexAgentsProvider: VoxAgentsProvider,
) : suspend (Map<String, String>) -> HandlerResult {

    override suspend operator fun invoke(notification: Map<String, String>): HandlerResult {
        val id = PushPayloadUtils.extractId(notification)
        val responses = getNumbers.onlyFromCache()
        // If no cached entry has the extracted id, no login is attempted.
        val response = responses.find { it.id == id }
        response?.let {

            // voiceSdk wins over provider when set; a name matching none of the three branches
            // does nothing. E.g. voiceSdk null and provider equal to
            // Provider.JASMIN_RESALA.providerName routes to loginToJasminResala.
            when (it.voiceSdk ?: it.provider) {
                Provider.MELBEVEX.providerName -> {
                    loginToVox(notification)
                }

                Provider.MELBEVEX_AGENTS.providerName -> {
                    loginToVoxAgents(notification)
                }

                Provider.JASMIN_RESALA.providerName -> {
                    loginToJasminResala(notification)
                }
            }
        }
        // Returned even after a login step, so the push always counts as unhandled.
        return HandlerResult(handled = false)
    }

    /**
     * All three login helpers follow one pattern: fetch that provider's token, then connect with a
     * lambda that logs in using the push map.
     */
    private suspend fun loginToJasminResala(incomingCallMessage: Map<String, String>) {
        val sdkToken = getSdkTokenUseCase.execute(Provider.JASMIN_RESALA)
        jasminResalaProvider.connect(sdkToken) {
            jasminResalaProvider.login(incomingCallMessage)
        }
    }

    private suspend fun loginToVox(incomingCallMessage: Map<String, String>) {
        val sdkToken = getSdkTokenUseCase.execute(Provider.MELBEVEX)
        voxProvider.connect(sdkToken) {
            voxProvider.login(incomingCallMessage)
        }
    }

    private suspend fun loginToVoxAgents(incomingCallMessage: Map<String, String>) {
        val sdkToken = getSdkTokenUseCase.execute(Provider.MELBEVEX_AGENTS)
        melbevexAgentsProvider.connect(sdkToken) {
            melbevexAgentsProvider.login(incomingCallMessage)
        }
    }

}
