/*
 * Reports that the dialog was dismissed through a shared flow without replay, so a dismissal
 * emitted while nobody collects eventChannel is lost.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.ActivationRequiresNewDataPlanDismissed

class SharedEsimActivationRequiresNewDataPlanViewModel : BaseViewModel() {
    val eventChannel = MutableSharedFlow<ActivationRequiresNewDataPlanDismissed>()

    fun onDismiss() {
        viewModelScope.launch {
            eventChannel.emit(ActivationRequiresNewDataPlanDismissed)
        }
    }
}
