/*
 * Chooses between the eSIM screen and a support screen from a stored agreement flag. The choice is
 * published as a one-off event that UI code collects through events or getEsimSupportEvents.
 */
package com.dorvorio.onphone.viewmodel.delegate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.prefs.AppPrefs
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class EsimSupportDelegateImpl(private val appPrefs: AppPrefs) : ViewModel(),
    EsimSupportEventSource {

    /**
     * With no replay or buffer, emit suspends until each current collector takes the event, and an
     * event emitted while nothing collects is dropped.
     */
    private val mutableEvents = MutableSharedFlow<NavigationEvent>()
    private val _events = mutableEvents.asSharedFlow()

    val events: SharedFlow<NavigationEvent>
        get() = _events

    override fun getEsimSupportEvents(): SharedFlow<NavigationEvent> = events

    fun navigateToEsimScreen() {
        viewModelScope.launch {
            // An unset flag counts as false, so SupportScreen is sent until agreeEsimSupport is
            // stored as true; from then on, EsimScreen is sent.
            mutableEvents.emit(if (!appPrefs.prefs.getBoolean("agreeEsimSupport", false)) NavigationEvent.SupportScreen else NavigationEvent.EsimScreen)
        }
    }

    sealed class NavigationEvent {
        object EsimScreen : NavigationEvent()
        object SupportScreen : NavigationEvent()
    }
}
