/*
 * Chooses a provider login for a push: it finds the cached user number with the payload's id,
 * takes its voiceSdk or else its provider, and matches that against three Provider names.
 */
package com.dorvorio.onphone.service

import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.utils.PushPayloadUtils

/**
 * Handles MELBEVEX push: route to VOX, VOX AGENTS or JASMIN RESALA by user number family.
 */
internal suspend fun VoiceFirebaseMessagingService.handleMelbevexMessage(messageData: Map<String, String>) {
    val userId = PushPayloadUtils.extractId(messageData)
    // Only cached numbers are checked, so if no number has the payload's id, no login runs.
    val userNumbers = getUserNumbers.onlyFromCache()
    userNumbers
        .firstOrNull { it.id == userId }
        ?.let { userNumber ->
            val family = userNumber.voiceSdk ?: userNumber.provider
            val voxFamily = Provider.MELBEVEX.providerName
            val voxAgentsFamily = Provider.MELBEVEX_AGENTS.providerName
            val jasminFamily = Provider.JASMIN_RESALA.providerName

            // Without an else branch, an unmatched or null family logs in nothing.
            when (family) {
                voxFamily -> loginToVox(messageData)
                voxAgentsFamily -> loginToVoxAgents(messageData)
                jasminFamily -> loginToJasminResala(messageData)
            }
        }
}
