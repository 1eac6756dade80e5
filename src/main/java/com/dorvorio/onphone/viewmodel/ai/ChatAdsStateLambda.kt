/*
 * Combines the ad slot map, keyed by message id, with the UI state of each ad slot into one
 * ChatAdsState.
 */
package com.dorvorio.onphone.viewmodel.ai

import unnamed.ChatAdsState

internal class ChatAdsStateLambda : suspend (Map<Long, Int>, Map<Int, ChatAdUiState>) -> ChatAdsState {

    override suspend fun invoke(
        adSlots: Map<Long, Int>,
        adStates: Map<Int, ChatAdUiState>,
    ): ChatAdsState {
        return ChatAdsState(adSlots, adStates)
    }
}
