/*
 * Runs the settings screen for one phone number that the user owns. It holds the number in a
 * nullable state flow. It shows that number to the UI as a state flow that starts from a
 * placeholder, and it turns UI events into one-time effects sent on a shared flow. uiState follows
 * each non-null value of userNumberState. Each event handler reads the current value once and uses
 * that copy. Until a number is present, every event except Close is ignored. The init, rename,
 * auto-renew and delete calls each launch a request helper and pass it this view model.
 */
package com.dorvorio.onphone.viewmodel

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
import com.dorvorio.onphone.ui.screen.select_number.emptyUserNumber
import com.dorvorio.onphone.utils.flow.SharingPolicy
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * numberId fixes which number this instance serves. Navigation effects carry this constructor
 * value, while the price lookup uses the loaded number's own id.
 */
class MyNumberSettingsViewModelV2(
    val numberId: String,
    internal val userNumberFlow: FlowUserNumber,
    internal val deleteUserNumber: DeleteUserNumber,
    internal val updateNumberName: UpdateUserNumberName,
    internal val toggleAutoRenew: ToggleAutoRenew,
    private val analyticTracker: AnalyticTracker,
    internal val getPrices: GetPrices,
) : BaseViewModel() {

    /**
     * Starts from null until the number loads; uiState renders the empty placeholder meanwhile and
     * events before loading are ignored. The type stays nullable because every handler treats
     * null as "nothing loaded" and returns.
     */
    internal val userNumberState = MutableStateFlow<UserNumberResponse?>(null)
    /**
     * Alias of userNumberState, so reads and writes through either name reach the same flow.
     */
    private val userNumber = userNumberState

    /**
     * No replay and no buffer, so emit returns at once and the effect is lost when no collector is
     * active. The screen must be collecting effectFlow before events arrive.
     */
    internal val effects = MutableSharedFlow<Effect>()
    /**
     * Read-only view for the UI. Only this class and other code in the module can emit.
     */
    val effectFlow = effects.asSharedFlow()

    data class UiState(
        val userNumber: UserNumberResponse = emptyUserNumber()
    )

    // Only a loaded number is turned into UI state
    val uiState: StateFlow<UiState> = userNumber
        .filter { it != null }
        .map {
            // The filter above drops nulls, so the !! here only narrows the type and cannot throw.
            UiState(
                userNumber = it!!
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingPolicy,
            initialValue = UiState()
        )

    /**
     * A when statement over the sealed Event must cover every case, so adding an Event forces a
     * new branch here. Each branch takes its snapshot before launching, so the effect reflects the
     * number as it was at tap time.
     */
    fun onUiEvent(uiEvent: Event) {
        when (uiEvent) {

            // Close is the only event that does not need a loaded number.
            Event.Close -> {
                viewModelScope.launch {
                    effects.emit(Effect.Back)
                }
            }

            Event.ShareNumber -> {
                val userNumber = userNumber.value ?: return
                // Formatting runs right away on the caller's thread. Only the emit is launched.
                val openerNumber = PhoneNumberFormatter.formatNumber(userNumber.number, userNumber.countryCode)
                viewModelScope.launch {
                    effects.emit(Effect.ToShareNumber(openerNumber))
                }
            }

            Event.ExpiresIn -> {
                val userNumber = userNumber.value ?: return
                // Unlike the other launches in onUiEvent, this one runs under
                // createExceptionHandler because getPrices may fail. If it fails, no ExtendNumber
                // effect is emitted.
                viewModelScope.launch(createExceptionHandler()) {
                    // Prices are looked up by the loaded number's id, not by the constructor's
                    // numberId.
                    val tariffs = getPrices.execute(userNumber.id)
                    effects.emit(
                        Effect.ExtendNumber(
                            number = userNumber.number,
                            numberType = userNumber.numberType,
                            countryCode = userNumber.countryCode,
                            provider = userNumber.provider,
                            tariffs = tariffs,
                        )
                    )
                }
            }

            Event.AutoRenewal -> {
                val userNumber = userNumber.value ?: return
                // For an expired number the tap does nothing: no effect and no feedback.
                if (!userNumber.isExpired) {
                    viewModelScope.launch {
                        effects.emit(Effect.ToAutoRenewOptions(numberId))
                    }
                }
            }

            Event.CallForwarding -> {
                val userNumber = userNumber.value ?: return
                // The click is logged before the expiry check, so it is recorded even when no
                // navigation follows.
                analyticTracker.log(CallForwardingClicked)
                if (!userNumber.isExpired) {
                    viewModelScope.launch {
                        effects.emit(Effect.ToCallForwarding(numberId, userNumber.number))
                    }
                }
            }

            Event.AutoReplyToCalls -> {
                val userNumber = userNumber.value ?: return
                // AutoReplyToCalls, AutoReplyToText and Voicemail all log the same
                // VoicemailClicked event, so analytics cannot tell them apart.
                analyticTracker.log(VoicemailClicked)
                if (!userNumber.isExpired) {
                    viewModelScope.launch {
                        effects.emit(Effect.ToAutoReplyCalls(numberId, userNumber.number))
                    }
                }
            }

            Event.AutoReplyToText -> {
                val userNumber = userNumber.value ?: return
                analyticTracker.log(VoicemailClicked)
                if (!userNumber.isExpired) {
                    viewModelScope.launch {
                        effects.emit(Effect.ToAutoReplyTexts(numberId, userNumber.number))
                    }
                }
            }

            Event.Voicemail -> {
                val userNumber = userNumber.value ?: return
                analyticTracker.log(VoicemailClicked)
                if (!userNumber.isExpired) {
                    viewModelScope.launch {
                        effects.emit(Effect.ToVoiceMail(numberId, userNumber.number))
                    }
                }
            }

            Event.EditNumber -> {
                val userNumber = userNumber.value ?: return
                viewModelScope.launch {
                    // Passes the whole response, not just the id, so the edit screen gets every
                    // field as it was at tap time.
                    effects.emit(Effect.ToEditNumber(userNumber))
                }
            }

            Event.CallRecord -> {
                val userNumber = userNumber.value ?: return
                // A new event instance is built for each tap, with place set before logging.
                analyticTracker.log(
                    CallRecordSettingsClicked().also {
                        it.place = Place.MyNumbers
                    }
                )
                if (!userNumber.isExpired) {
                    viewModelScope.launch {
                        effects.emit(Effect.ToCallRecSettings(numberId, userNumber.number))
                    }
                }
            }
        }


    }

    /** Re-reads the number on each call (the screen calls it on every resume). */
    fun init() {
        // This launch runs under createExceptionHandler, unlike the three request launches below.
        // The view model is passed for both of the helper's first two parameters, and the helper
        // is invoked right away.
        viewModelScope.launch(createExceptionHandler()) { InitUserNumberRequest(this@MyNumberSettingsViewModelV2, this@MyNumberSettingsViewModelV2)() }
    }

    fun renameNumber(numberId: String, newName: String) {
        // The numberId parameter shadows the constructor property, so the caller's id is the one
        // used.
        viewModelScope.launch { RenameNumberRequest(this@MyNumberSettingsViewModelV2, this@MyNumberSettingsViewModelV2, numberId, newName)() }
    }

    fun toggleAutoRenew(numberId: String, enabled: Boolean) {
        // Launched without createExceptionHandler. As in renameNumber, the numberId argument comes
        // from the caller, not from the constructor.
        viewModelScope.launch { toggleAutoRenewRequest(this@MyNumberSettingsViewModelV2, this@MyNumberSettingsViewModelV2, numberId, enabled) }
    }

    fun deleteNumber(numberId: String) {
        // Only one copy of this view model is passed here, unlike the other request helpers.
        viewModelScope.launch { deleteNumberRequest(this@MyNumberSettingsViewModelV2, numberId) }
    }

    /**
     * Taps the screen can report. Every case except Close needs a loaded number.
     */
    sealed interface Event {
        data object ExpiresIn : Event
        data object AutoRenewal : Event
        data object CallForwarding : Event
        data object AutoReplyToCalls : Event
        data object AutoReplyToText : Event
        data object Voicemail : Event
        data object ShareNumber : Event
        data object EditNumber : Event
        data object Close : Event
        data object CallRecord : Event
    }

    /**
     * One-time navigation and share commands that the screen collects from effectFlow.
     */
    sealed interface Effect {
        data object ToMainScreen : Effect
        data object Back : Effect

        /**
         * Carries the number's fields together with the tariffs returned by getPrices for that
         * number.
         */
        data class ExtendNumber(
            val number: String,
            val numberType: NumberType,
            val countryCode: String,
            val provider: String,
            val tariffs: List<Tariffs>,
        ) : Effect

        data class ToCallForwarding(
            val numberId: String,
            val number: String,
        ) : Effect

        data class ToAutoReplyCalls(
            val numberId: String,
            val number: String,
        ) : Effect

        data class ToAutoReplyTexts(
            val numberId: String,
            val number: String,
        ) : Effect

        data class ToVoiceMail(
            val numberId: String,
            val number: String,
        ) : Effect

        data class ToAutoRenewOptions(
            val numberId: String
        ) : Effect

        data class ToEditNumber(
            val userNumber: UserNumberResponse
        ) : Effect

        /**
         * Holds the number already formatted by PhoneNumberFormatter with its country code, not
         * the raw number.
         */
        data class ToShareNumber(
            val number: String
        ) : Effect

        data class ToCallRecSettings(
            val numberId: String,
            val number: String,
        ) : Effect
    }

}
