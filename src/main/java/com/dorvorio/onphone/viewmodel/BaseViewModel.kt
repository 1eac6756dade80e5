/*
 * Base for view models that share a progress flag and turn thrown errors into UI events.
 * Exceptions go to handleException, which runs on the main thread. It clears progress for network
 * failures, logs the error, picks an event by exception type or bad-request body type, and emits
 * it into uiEvents. Screens read those events through debouncedEvents, and read progress through
 * the flow or its LiveData mirror.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.network.exceptions.NetworkException
import com.dorvorio.onphone.data.network.exceptions.UnauthorizedException
import com.dorvorio.onphone.domain.model.error.BuyNumberError
import com.dorvorio.onphone.domain.model.error.CommonError
import com.dorvorio.onphone.domain.model.error.EsimPlanError
import com.dorvorio.onphone.domain.model.error.PhoneSignUpError
import com.dorvorio.onphone.domain.model.error.SendSmsError
import com.dorvorio.onphone.domain.model.error.StartVideoCallError
import com.dorvorio.onphone.utils.extensions.isNumberUnavailable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class BaseViewModel(
    baseProgress: MutableStateFlow<Boolean> = MutableStateFlow(false)
): ViewModel() {
    /**
     * The default gives each view model its own flag; passing one in lets several view models
     * drive the same indicator.
     */
    val baseProgress = baseProgress
    /** The same progress flag, under the name the view models set it by. */
    val loadingState: MutableStateFlow<Boolean> get() = baseProgress
    /**
     * Mirrors the flow for LiveData observers and collects only while observed.
     */
    val loadingLiveData: LiveData<Boolean> = baseProgress.asLiveData()

    /**
     * Each call builds a new handler tied to this view model, to pass to launch.
     */
    fun createExceptionHandler() = ViewModelExceptionHandler(CoroutineExceptionHandler, this)

    val uiEvents = MutableSharedFlow<UiEvent>()
    /**
     * With default settings, an event emitted while nobody collects is dropped. Debounce keeps
     * only the last event of a burst: events at 0 ms and 60 ms deliver only the second, 100 ms
     * after it.
     */
    val debouncedEvents: Flow<UiEvent> = uiEvents
        .asSharedFlow()
        .debounce(100)

    open fun onConnectionEnabled() { }

    sealed interface UiEvent {
        data object Unauthorized : UiEvent
        data object NumberOccupied : UiEvent
        data class BadRequest(val stringRes: String?) : UiEvent
        data class NetworkError(val throwable: NetworkException) : UiEvent
        data class Error(val throwable: Throwable) : UiEvent
    }

    // Logs the exception and emits the matching UI event
    fun handleException(e: Throwable) {
        // Runs in a coroutine on the main thread, so this returns before the event is emitted.
        viewModelScope.launch(Dispatchers.Main) {
            // Only network failures clear progress here; other errors leave it as it was.
            if( e is NetworkException ) baseProgress.value = false

            // This is null for any exception other than BadRequestException, which sends it to the
            // else branch, as does a body of an unmatched type.
            when(val errorBody = (e as? BadRequestException)?.errorBody){
                is EsimPlanError -> {
                    Timber.i(e, "Esim exception")
                    // A missing esim message becomes an empty string rather than null.
                    uiEvents.emit(UiEvent.BadRequest(errorBody.esim ?: ""))
                }

                is PhoneSignUpError -> {
                    Timber.i(e, "Phone sign up exception")
                    uiEvents.emit(UiEvent.BadRequest(errorBody.phone ?: ""))
                }

                is BuyNumberError -> {
                    Timber.i(e, "Buy number exception")
                    if (errorBody.isNumberUnavailable()) {
                        uiEvents.emit(UiEvent.NumberOccupied)
                    } else {
                        // First non-null field of the error body is shown
                        val errorMessage = errorBody.number ?: errorBody.periodId ?: errorBody.addressId ?: errorBody.endUserId ?: errorBody.documentsIds
                        // When every field is null, the event carries null.
                        uiEvents.emit(UiEvent.BadRequest(errorMessage))
                    }
                }

                is SendSmsError -> {
                    Timber.i(e, "Send sms exception")
                    uiEvents.emit(UiEvent.BadRequest(errorBody.getErrorMessage()))
                }

                is CommonError -> {
                    Timber.i(e, "Common bad request exception")
                    uiEvents.emit(UiEvent.BadRequest(errorBody.error))
                }

                is StartVideoCallError -> {
                    Timber.i(e, "Start video call exception")
                    uiEvents.emit(UiEvent.BadRequest(errorBody.errorMessage))
                }

                else -> {
                    // Unauthorized is checked before network, so an exception of both types is
                    // reported as Unauthorized.
                    if (e is UnauthorizedException) {
                        Timber.i(e, "Unauthorized exception")
                        uiEvents.emit(UiEvent.Unauthorized)
                    } else if (e is NetworkException) {
                        Timber.i(e, "Network exception")
                        uiEvents.emit(UiEvent.NetworkError(e))
                    } else {
                        // Only unexpected errors log at error level; the others log at info.
                        Timber.e(e)
                        uiEvents.emit(UiEvent.Error(e))
                    }
                }
            }
        }
    }
}
