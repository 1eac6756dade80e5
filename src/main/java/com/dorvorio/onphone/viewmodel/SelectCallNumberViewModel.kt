/*
 * Turns the stream of the user's numbers, combined with an overall badge count flow, into sorted
 * list items for a number picker screen, and turns taps on those items into use case calls or
 * one-off UI events. The init block collects the combined flow, caches each number by id and works
 * out SMS and voice availability. It then posts items whose click callbacks read that cache later.
 * Selection changes are signalled through numberUpdated, navigation and option sheets go through
 * events, and deleting or renaming sets the shared progress flag around the call.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.GetNewNumber
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.response.Tariffs
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.DeleteUserNumber
import com.dorvorio.onphone.domain.usecase.GetMessagesBadgeCountByNumber
import com.dorvorio.onphone.domain.usecase.GetPrices
import com.dorvorio.onphone.domain.usecase.ObserveUserNumbers
import com.dorvorio.onphone.domain.usecase.SetNewSelection
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForCountry
import com.dorvorio.onphone.domain.usecase.UpdateUserNumberName
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.list.item.SelectCallNumberItemNew
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class SelectCallNumberViewModel(
    observeUserNumbers: ObserveUserNumbers,
    private val setNewSelection: SetNewSelection,
    private val shouldShowNotSupportSmsForCountry: ShouldShowNotSupportSmsForCountry,
    private val updateUserNumberName: UpdateUserNumberName,
    private val deleteUserNumber: DeleteUserNumber,
    private val analyticTracker: AnalyticTracker,
    private val getBadgeCount: GetMessagesBadgeCountByNumber,
    private val getPrices: GetPrices,
    badgeRepository: BadgeRepository,

    private val phoneNumberHelper: PhoneNumberHelper
) : BaseViewModel() {

    /**
     * Emitted after a new selection is saved; with no replay, an emission made while nothing
     * collects is lost.
     */
    private val _numberUpdated = MutableSharedFlow<Unit>()
    val numberUpdated: SharedFlow<Unit> = _numberUpdated.asSharedFlow()

    /**
     * Filled on every list rebuild and read by the settings and status callbacks at click time;
     * entries are only added or replaced here.
     */
    private val numbersById = mutableMapOf<String, UserNumberResponse>()

    sealed interface UiEvent {
        data object ToSelectCountry : UiEvent
        // isDeletable and isEditable are worked out in the settings callback from the cached
        // number's subscription and expiry state.
        data class ToEditNumberOptionsBottomSheet(
            val numberId: String,
            val number: String,
            val numberName: String?,
            val isDeletable: Boolean,
            val isEditable: Boolean,
        ) : UiEvent

        // tariffs come from getPrices for the number's id just before this event is emitted.
        data class ExtendNumber(
            val number: String,
            val numberType: NumberType,
            val countryCode: String,
            val provider: String,
            val tariffs: List<Tariffs>
        ) : UiEvent
    }

    /**
     * One-off events with no replay, so only collectors active at emission time receive them.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    /**
     * Ordered with unexpired numbers first, as set when the list is posted.
     */
    val numbers = MutableLiveData<List<SelectCallNumberItemNew>>()

    /**
     * Paired with the numbers in combine, so any change to it reruns the list build, although each
     * item takes its own count from getBadgeCount.
     */
    private val badgeFlow: Flow<Boolean> = badgeRepository.getAllBadgeCount()

    init {
        viewModelScope.launch(createExceptionHandler()) {
            // combine emits once both flows have a value, then on every change of either. catch
            // reports upstream errors, and onStart and onCompletion show and hide progress.
            // debounce(500) keeps only the last value of a burst arriving within 500 ms.
            // collectLatest cancels a build still running when a newer value arrives, which
            // matters because each number suspends on its badge count.
            observeUserNumbers.execute()
                .combine(badgeFlow) { numbers, allBadgeCount ->
                    numbers to allBadgeCount
                }
                .catch { e -> handleException(e) }
                .onStart { baseProgress.value = true }
                .onCompletion { baseProgress.value = false }
                .debounce(500)
                .collectLatest { (userNumbers, allBadgeCount) ->
                    val numbers = mutableListOf<SelectCallNumberItemNew>()
                    for (i in userNumbers) {
                        numbersById[i.id] = i

                        // SMS is forced off for countries the use case flags, whatever the
                        // number's own capability says.
                        val canSms = if (shouldShowNotSupportSmsForCountry(i.countryCode)) {
                            false
                        } else {
                            i.capabilities.canSms
                        }
                        // Matches the provider against every Provider entry's name, ignoring case.
                        val isKnownProvider = Provider.entries.any {
                            i.provider.equals(it.providerName, ignoreCase = true)
                        }

                        // Voice needs the capability, a known provider and a provider other than Plivo
                        val canVoice = i.capabilities.canVoice &&
                            i.provider != Provider.PLIVO.providerName &&
                            isKnownProvider

                        // The flag is looked up from the country code on each rebuild.
                        val flagRes = phoneNumberHelper.getFlagResourceId(i.countryCode)
                        
                        // first() takes only the current count, so a number's badge changes in the
                        // list only when the combined flow emits again.
                        val badgeCount = getBadgeCount(i.number).first()
                        
                        val uiModel = SelectCallNumberItemNew(
                            number = i.number,
                            flagRes = flagRes,
                            name = i.name,
                            isRecordingEnabled = i.isRecordingEnabled,
                            isVoiceMailEnabled = i.isVoiceMailEnabled,
                            isCallForwarding = i.isForwardingEnabled,
                            callForwardingNumber = i.forwardingNumber,
                            isSelected = i.isSelected,
                            isExpired = i.isExpired,
                            expiresAt = i.expiresAt,
                            canSms = canSms,
                            canVoice = canVoice,
                            provider = i.provider,
                            badgeCount = badgeCount,
                            onClickListener = {
                                viewModelScope.launch {
                                    // numberUpdated is emitted only after execute returns, so
                                    // listeners see the saved selection.
                                    setNewSelection.execute(i.id)
                                    _numberUpdated.emit(Unit)
                                }
                            },
                            onNumberSettingsClickListener = {
                                viewModelScope.launch {
                                    // Reads the cache rather than the captured i, so the sheet
                                    // reflects the latest data for this id; if the id is absent
                                    // nothing is emitted.
                                    numbersById[i.id]?.let { item ->
                                        viewModelScope.launch {
                                            // Subscription numbers can only be deleted once expired
                                            val deletable =
                                                !item.isSubscriptional || (item.isSubscriptional && item.isExpired)

                                            // For example, an unexpired subscription number gives
                                            // isDeletable false and isEditable true, while an
                                            // expired one gives isDeletable true and isEditable
                                            // false.
                                            _events.emit(
                                                UiEvent.ToEditNumberOptionsBottomSheet(
                                                    numberId = item.id,
                                                    number = item.number,
                                                    numberName = item.name,
                                                    isDeletable = deletable,
                                                    isEditable = !item.isExpired
                                                )
                                            )
                                        }
                                    }
                                }
                            },
                            onStatusClickListener = {
                                numbersById[i.id]?.let { item ->
                                    viewModelScope.launch(createExceptionHandler()) {
                                        // Runs under the exception handler, so if fetching prices
                                        // fails, no ExtendNumber event is emitted.
                                        val tariffs = getPrices.execute(item.id)
                                        _events.emit(
                                            UiEvent.ExtendNumber(
                                                item.number,
                                                item.numberType,
                                                item.countryCode,
                                                item.provider,
                                                tariffs
                                            )
                                        )
                                    }
                                }
                            }
                        )
                        // Items are collected in the order the flow supplied them before sorting.
                        numbers.add(uiModel)
                    }

                    // compareBy on isExpired puts false before true, and the sort is stable, so
                    // numbers keep their source order within each group.
                    this@SelectCallNumberViewModel.numbers.postValue(numbers.sortedWith(
                        compareBy { number -> number.isExpired })
                    )

                    // Hides progress as soon as items are posted, since onCompletion runs only
                    // when the flow ends.
                    baseProgress.value = false
                }
        }
    }

    /**
     * invokeOnCompletion runs on success, failure or cancellation, so progress is reset in every
     * case.
     */
    fun deleteNumber(numberId: String) {
        viewModelScope.launch(createExceptionHandler()) {
            baseProgress.value = true
            deleteUserNumber(numberId)
        }.invokeOnCompletion {
            baseProgress.value = false
        }
    }

    /**
     * Same progress handling as deleteNumber, around the name update.
     */
    fun renameNumber(numberId: String, newName: String) {
        viewModelScope.launch(createExceptionHandler()) {
            baseProgress.value = true
            updateUserNumberName(id = numberId, newName = newName)
        }.invokeOnCompletion {
            baseProgress.value = false
        }
    }

    /**
     * The shared GetNewNumber event gets its place set before logging, so the log records
     * MyNumbers; navigation to country selection follows.
     */
    fun selectNumber() {
        viewModelScope.launch {
            GetNewNumber.place = Place.MyNumbers
            analyticTracker.log(GetNewNumber)
            _events.emit(UiEvent.ToSelectCountry)
        }
    }
}
