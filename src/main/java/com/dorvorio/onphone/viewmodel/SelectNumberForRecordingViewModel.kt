/*
 * Builds the list of the user's numbers shown for picking one for call recording. The numbers flow
 * is collected from construction onward; expired numbers are dropped and each remaining one
 * becomes a SelectCallNumberItem with SMS and voice flags, a flag icon and a badge count,
 * published through numbers. The callback given to each item emits a ToToggleCallRec event on
 * events.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.usecase.GetMessagesBadgeCountByNumber
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForCountry
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.list.item.SelectCallNumberItem
import com.dorvorio.onphone.utils.extensions.collectIn
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * getNumbers is a plain constructor parameter, not a property, so it is used only during init.
 */
class SelectNumberForRecordingViewModel(
    getNumbers: GetUserNumbers,
    val getBadgeCount: GetMessagesBadgeCountByNumber,
    private val shouldShowNotSupportSmsForCountry: ShouldShowNotSupportSmsForCountry,
    private val phoneNumberHelper: PhoneNumberHelper
) : BaseViewModel() {

    // ── UI state ────────────────────────────────────────────────
    val numbers: MutableLiveData<List<SelectCallNumberItem>> = MutableLiveData()


    // ── Events ──────────────────────────────────────────────────
    private val errorEvents = MutableSharedFlow<UiEvent>()
    /**
     * With no replay or buffer, an event emitted while nothing collects events is dropped.
     */
    val events: SharedFlow<UiEvent> = errorEvents.asSharedFlow()


    // ── Init ────────────────────────────────────────────────────
    init {

        // The list is rebuilt in full on each emission. Because catch sits upstream of collectIn,
        // it only handles errors raised by the numbers flow, not by the mapping below.
        getNumbers.execute(true)
            .catch { handleException(it) }
            .collectIn(viewModelScope) { userNumbers ->

                val numberList =userNumbers
                    .filter { !it.isExpired }
                    .map { userNumberResponse ->

                        val canSmsSetting =
                            !shouldShowNotSupportSmsForCountry(userNumberResponse.countryCode)

                        // Case-insensitive, so "abc" matches a providerName of "ABC"; voice also
                        // needs the capability and a provider that is not PLIVO's exact
                        // providerName.
                        val isSupported =
                            Provider.entries.any {
                                userNumberResponse.provider.equals(
                                    it.providerName,
                                    ignoreCase = true
                                )
                            }

                        // isExpired is fixed to false because expired numbers were filtered out.
                        // badgeCount is a snapshot: first() suspends for each number in turn and
                        // later badge changes are not picked up.
                        SelectCallNumberItem(
                            number = userNumberResponse.number,
                            name = userNumberResponse.name,
                            flagRes = phoneNumberHelper.getFlagResourceId(userNumberResponse.countryCode),
                            isSelected = false,
                            isExpired = false,
                            canSms = canSmsSetting && userNumberResponse.capabilities.canSms,
                            canVoice = userNumberResponse.capabilities.canVoice
                                    && userNumberResponse.provider != Provider.PLIVO.providerName
                                    && isSupported,
                            provider = userNumberResponse.provider,
                            badgeCount = getBadgeCount(userNumberResponse.number).first()
                        ) {
                            // The callback cannot suspend, so a coroutine is launched for emit,
                            // which can suspend.
                            viewModelScope.launch {
                                errorEvents.emit(
                                    UiEvent.ToToggleCallRec(
                                        number = userNumberResponse.number,
                                        numberId = userNumberResponse.id
                                    )
                                )
                            }
                        }
                    }
                // Replaces the previous list with the new one.
                numbers.value = numberList
            }

    }


    // ── UI Events ─────────────────────────────────────────────
    sealed class UiEvent {
        /**
         * Carries both the number and its id.
         */
        data class ToToggleCallRec(
            val number: String,
            val numberId: String
        ) : UiEvent()
    }
}
