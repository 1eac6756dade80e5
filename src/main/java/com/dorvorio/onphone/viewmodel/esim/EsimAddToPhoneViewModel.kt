/*
 * Turns the add-to-phone screen's finish and settings actions into one-off events on a shared
 * flow, each emitted from a coroutine started by launchMain in the view model scope.
 */
package com.dorvorio.onphone.viewmodel.esim

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.utils.extensions.launchMain
import com.dorvorio.onphone.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class EsimAddToPhoneViewModel : BaseViewModel() {

    /**
     * With no replay, an event emitted while no collector is active is lost, and a new collector
     * never sees earlier events.
     */
    private val mutableEvents = MutableSharedFlow<AddToPhoneEvent>()
    val events = mutableEvents.asSharedFlow()

    fun onFinish() {
        viewModelScope.launchMain {
            mutableEvents.emit(AddToPhoneEvent.FinishEvent)
        }
    }

    fun onSettings() {
        viewModelScope.launchMain {
            mutableEvents.emit(AddToPhoneEvent.SettingsEvent)
        }
    }

    sealed class AddToPhoneEvent {
        object FinishEvent : AddToPhoneEvent()
        object SettingsEvent : AddToPhoneEvent()
    }
}
