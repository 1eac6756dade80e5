/*
 * Translation runs only when the identity reports an active subscription; a null identity or an
 * inactive subscription emits SubscriptionRequired instead. Each emitted result is written into
 * translationState by TranslateStateCollector.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.TranslateRequest
import kotlinx.coroutines.flow.first

// Extension for translate function
internal suspend fun DialogueViewModelV2.translate(translateRequest: TranslateRequest) {
    val identityResponse = identityUseCase.execute(true).first()
    if (identityResponse?.isSubscriptionActive != true) {
        uiEvents.emit(DialogueViewModelV2.UiEvent.SubscriptionRequired)
        return
    }

    translateUseCase.translate(translateRequest).collect(TranslateStateCollector(this))
}
