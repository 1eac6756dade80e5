/*
 * Emits a single null into the given Boolean collector and then returns.
 */
package com.dorvorio.onphone.viewmodel.ai

import kotlinx.coroutines.flow.FlowCollector

internal class AiChatViewModelShowChatAdsInitial(private val collector: FlowCollector<Boolean?>) {
    suspend operator fun invoke() {
        collector.emit(null)
    }
}
