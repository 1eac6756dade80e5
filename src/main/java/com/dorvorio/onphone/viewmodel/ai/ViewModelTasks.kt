package com.dorvorio.onphone.viewmodel.ai

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs [block] in the view model's scope; a failure goes to the view model's error handling. */
internal fun BaseViewModel.launchSafely(block: suspend CoroutineScope.() -> Unit) =
    viewModelScope.launch(createExceptionHandler(), block = block)

/** Hands a common [event] (an error, say) to the base view model's handling on the screen. */
internal fun BaseViewModel.onCommonEvent(event: BaseViewModel.UiEvent) {
    viewModelScope.launch { uiEvents.emit(event) }
}

