/*
 * Backs the settings screen for one user-owned phone number. init loads that number's record once
 * into LiveData. The action methods then read that cached record, some log an analytics event, and
 * each emits a one-shot UiEvent that the screen turns into navigation, a share or a bottom sheet.
 * Rename, auto-renew toggle and delete call a use case and then reload the record or emit
 * navigation, with baseProgress held true until finally resets it. Handlers that read the record
 * do nothing until init has filled it, and expired numbers block the feature screens and
 * auto-renew, but not edit, extend or share.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.CallForwardingClicked
import com.dorvorio.onphone.domain.analytic.event.CallRecordSettingsClicked
import com.dorvorio.onphone.domain.analytic.event.VoicemailClicked
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.response.Tariffs
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.DeleteUserNumber
import com.dorvorio.onphone.domain.usecase.FlowUserNumber
import com.dorvorio.onphone.domain.usecase.GetPrices
import com.dorvorio.onphone.domain.usecase.ToggleAutoRenew
import com.dorvorio.onphone.domain.usecase.UpdateUserNumberName
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MyNumberSettingsViewModel(
    private val numberId: String,
    private val flowUserNumber: FlowUserNumber,
    private val deleteUserNumber: DeleteUserNumber,
    private val updateUserNumberName: UpdateUserNumberName,
    private val toggleAutoRenew: ToggleAutoRenew,
    private val analyticTracker: AnalyticTracker,
    private val getPrices: GetPrices,
): BaseViewModel() {
    /**
     * Must be called after construction. Only the first emission of the flow is taken, so later
     * upstream changes are not observed; rename and toggle reload explicitly instead. Failures go
     * to the base exception handler, and finally clears progress either way.
     */
    fun init() {
        viewModelScope.launch(createExceptionHandler()) {
            try {
                baseProgress.value = true
                val response = flowUserNumber(numberId).first()
                numberData.value = response
            } finally {
                baseProgress.value = false
            }
        }
    }

    /**
     * Stays null until the first load completes, and every handler that reads it returns early
     * while it is null.
     */
    private val numberData = MutableLiveData<UserNumberResponse>()
    /**
     * The same object as numberData, exposed under its mutable type.
     */
    val numberLiveData: MutableLiveData<UserNumberResponse> = numberData

    sealed interface UiEvent {
        data class ToCallRecSettings(val numberId: String, val number: String): UiEvent
        data class ToVoiceMail(val numberId: String, val number: String): UiEvent
        data class ToCallForwarding(val numberId: String, val number: String): UiEvent
        data class ToAutoReplyTexts(val numberId: String, val number: String): UiEvent
        data class ToAutoReplyCalls(val numberId: String, val number: String): UiEvent
        data class ToEditNumber(val userNumberResponse: UserNumberResponse): UiEvent
        data object ToMainScreen: UiEvent
        data class ExtendNumber(
            val number: String,
            val numberType: NumberType,
            val countryCode: String,
            val provider: String,
            val tariffs: List<Tariffs>
        ) : UiEvent
        data class ToShareNumber(val number: String): UiEvent
        data class ToAutoRenewOptionsBottomSheet(val numberId: String): UiEvent
    }

    /**
     * Has no replay or buffer, so emit suspends until current collectors take the event, and an
     * event emitted while nothing collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<UiEvent>()
    val events = mutableEvents.asSharedFlow()

    fun editCallRec() {
        val data = numberLiveData.value ?: return
        // Builds a fresh event with its place set before logging, while the other handlers log a
        // shared object as it is.
        CallRecordSettingsClicked().apply {
            place = Place.MyNumbers
        }.run(analyticTracker::log)

        // Logging happens before this check, so clicks on expired numbers are still recorded even
        // though no event is emitted.
        if (data.isExpired) {
            return
        } else {
            viewModelScope.launch {
                mutableEvents.emit(UiEvent.ToCallRecSettings(data.id, data.number))
            }
        }
    }

    fun toAutoReplyTexts() {
        val data = numberLiveData.value ?: return
        VoicemailClicked.run(analyticTracker::log)

        if (data.isExpired) {
            return
        } else {
            viewModelScope.launch {
                mutableEvents.emit(UiEvent.ToAutoReplyTexts(data.id, data.number))
            }
        }
    }

    fun toAutoReplyCalls() {
        val data = numberLiveData.value ?: return
        VoicemailClicked.run(analyticTracker::log)

        if (data.isExpired) {
            return
        } else {
            viewModelScope.launch {
                mutableEvents.emit(UiEvent.ToAutoReplyCalls(data.id, data.number))
            }
        }
    }


    fun voiceMail() {
        val data = numberLiveData.value ?: return

        VoicemailClicked.run(analyticTracker::log)
        if (data.isExpired) {
            return
        } else {
            viewModelScope.launch {
                mutableEvents.emit(UiEvent.ToVoiceMail(data.id, data.number))
            }
        }
    }

    fun forwardingNumber() {
        val data = numberLiveData.value ?: return
        CallForwardingClicked.run(analyticTracker::log)

        if (data.isExpired) {
            return
        } else {
            viewModelScope.launch {
                mutableEvents.emit(UiEvent.ToCallForwarding(data.id, data.number))
            }
        }
    }

    fun editNumber() {
        val data = numberLiveData.value ?: return
        viewModelScope.launch {
            mutableEvents.emit(UiEvent.ToEditNumber(data))
        }
    }


    fun expiresInClicked() {
        val data = numberLiveData.value ?: return

        // Unlike the feature handlers, this runs for expired numbers too. If getPrices throws, the
        // handler receives the failure and no ExtendNumber event is emitted.
        viewModelScope.launch(createExceptionHandler()) {
            val prices = getPrices.execute(data.id)

            mutableEvents.emit(UiEvent.ExtendNumber(
                data.number,
                data.numberType,
                data.countryCode,
                data.provider,
                prices))
        }
    }

    /**
     * Uses the id passed in rather than the cached record, so it works even before init has
     * loaded.
     */
    fun deleteNumber(numberId: String) {
        viewModelScope.launch {
            try {
                baseProgress.value = true
                deleteUserNumber(numberId)
                // The emit runs in its own coroutine, so finally clears progress without waiting
                // for a collector to take the event.
                viewModelScope.launch {
                    mutableEvents.emit(UiEvent.ToMainScreen)
                }
            } finally {
                baseProgress.value = false
            }
        }
    }

    fun share() {
        val data = numberLiveData.value ?: return
        // The shared text is the number formatted with its country code, not the raw stored
        // number.
        val number = PhoneNumberFormatter.formatNumber(
            data.number,
            data.countryCode
        )

        viewModelScope.launch {
            mutableEvents.emit(UiEvent.ToShareNumber(number))
        }
    }

    fun renameNumber(
        numberId: String,
        newName: String
    ) {
        viewModelScope.launch {
            try {
                baseProgress.value = true
                updateUserNumberName(numberId, newName)
                // Re-reads the first value of the flow after the update, so observers of
                // numberLiveData see the new name.
                numberData.value = flowUserNumber(numberId).first()
            } finally {
                baseProgress.value = false
            }
        }
    }

    fun toggleAutoRenew(numberId: String, isEnabled: Boolean) {
        viewModelScope.launch {
            try {
                baseProgress.value = true
                // toggleAutoRenew here is the injected use case, not this method, which shares its
                // name. The record is then reloaded the same way as after a rename.
                toggleAutoRenew.execute(numberId, isEnabled)
                numberData.value = flowUserNumber(numberId).first()
            } finally {
                baseProgress.value = false
            }
        }
    }

    fun autoRenew() {
        val data = numberLiveData.value ?: return

        // The options sheet opens only for numbers that are not expired.
        if (data.isExpired) {
            return
        } else {
            viewModelScope.launch {
                mutableEvents.emit(UiEvent.ToAutoRenewOptionsBottomSheet(data.id))
            }
        }
    }
}
