package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

suspend fun MyNumberSettingsViewModelV2.deleteNumberRequest(
        baseModel: BaseViewModel,
        numberId: String
    ) {
        // The loading flag is cleared again even when the request fails; the error is passed on.
        try {
            baseModel.loadingState.value = true
            deleteUserNumber(numberId)
            // Reached only if the delete does not throw; launching lets the flag clear without
            // waiting for emit.
            viewModelScope.launch {
                effects.emit(MyNumberSettingsViewModelV2.Effect.ToMainScreen)
            }
        } finally {
            baseModel.loadingState.value = false
        }
    }
