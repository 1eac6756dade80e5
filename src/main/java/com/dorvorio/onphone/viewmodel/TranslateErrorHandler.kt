/*
 * Marks the stored translation as failed when given a non-null error; a null error leaves state
 * unchanged.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.TranslateResult
import kotlinx.coroutines.flow.update

// Helper class for translate error handler
private class TranslateErrorHandler(private val vm: DialogueViewModelV2) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        error?.let {
            vm.translationState.update { 
                // If translateModel is null, the safe call keeps it null, so no error result is
                // recorded.
                it.copy(translateModel = it.translateModel?.copy(result = TranslateResult.Error))
            }
        }
    }
}
