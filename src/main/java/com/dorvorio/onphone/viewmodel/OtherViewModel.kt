/*
 * Turns a typed service query into a one-shot navigation event. findMatches asks the remote config
 * manager for the social network list and emits ToSelectService on a name match, otherwise
 * ToSelectCountry.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.repository.AppRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class OtherViewModel(
    private val appRepository: AppRepository,
) : BaseViewModel() {

    sealed class OtherEvent {
        data class ToSelectService(val query: String) : OtherEvent()
        data object ToSelectCountry : OtherEvent()
    }

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<OtherEvent>()
    val events = _events.asSharedFlow()

    /**
     * Matching is exact but case-insensitive: "foo" matches a service named "Foo" but "fo" does
     * not. The event carries the user's query, not the service's stored name.
     */
    fun findMatches(query: String) {
        appRepository.remoteConfigManager.getSocialNetworks { services ->
            val service = services.find { it.name.equals(query, ignoreCase = true) }

            if(service != null) {
                viewModelScope.launch {
                    _events.emit(OtherEvent.ToSelectService(query))
                }
            }
            else {
                viewModelScope.launch {
                    _events.emit(OtherEvent.ToSelectCountry)
                }
            }
        }
    }
}
