/*
 * Backs the home screen. On creation it marks onboarding finished, copies the credits of each
 * emitted identity into creditsView, and runs updateIdentity again whenever the repository emits a
 * refresh event. Navigation requests from the UI become one-shot NavigationEvent values on a
 * shared flow that the screen collects.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.managers.HomeTabHolder
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.utils.extensions.collectIn
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class HomeViewModel(
    identityFlow: IdentityFlow,
    appPrefs: AppPrefs,
    appRepository: AppRepository,
    val tabHolder: HomeTabHolder,
    private val updateIdentity: UpdateIdentity
) : BaseViewModel() {


    val creditsState: MutableStateFlow<Int> = MutableStateFlow(0)

    val creditsLiveData = creditsState.asLiveData()
    /**
     * Set through its value property, which LiveData allows only on the main thread; credits below
     * refers to this same object.
     */
    val creditsView: MutableLiveData<Int> = MutableLiveData()
    val credits = creditsView

    /**
     * Has no replay or buffer, so emit waits until every current collector has taken the event,
     * and an event sent while nothing collects is dropped, not kept for later.
     */
    private val _navigationEvents = MutableSharedFlow<NavigationEvent>()
    val navigationEventsFlow = _navigationEvents.asSharedFlow()


    sealed interface NavigationEvent {
        data object ToSettings : NavigationEvent
        data object ToTopUpBalance : NavigationEvent
    }


    init {
        appPrefs.setStartOnboardingFinished()
        identityFlow.get().collectIn(viewModelScope) { creditsView.value = it.credits }

        appRepository.refreshEvents.collectIn(viewModelScope) {
            updateIdentity.execute()
        }
    }

    fun navigateToSettings() {
        viewModelScope.launch {
            _navigationEvents.emit(NavigationEvent.ToSettings)
        }
    }
    fun navigateToTopUpBalance() {
        viewModelScope.launch {
            _navigationEvents.emit(NavigationEvent.ToTopUpBalance)
        }
    }

}
