/*
 * Drives a screen that lists the user's phone numbers together with their pending number purchase
 * requests, with search, badge sorting and navigation. Loaded number state from the app state
 * provider is mapped into row models in fillSelectCallNumber. Purchase requests are loaded by
 * updateUserNumbersRequests. uiState combines both lists with the search text and the input flags,
 * puts the onboarding row from the stored auth info first, and applies sorting and filtering. The
 * UI sends UiEvent values to onUiEvent and receives one-shot navigation through effectsFlow.
 * Status and settings clicks resolve through responsesById, which fillSelectCallNumber fills, so
 * those clicks do nothing until a loaded number state has arrived.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.DispatcherProvider
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.state.AppStateProvider
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.GetNewNumber
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.model.NumberPurchaseRequest
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.model.SelectNumberItem
import com.dorvorio.onphone.domain.model.sort
import com.dorvorio.onphone.domain.model.sortByBadge
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.response.Tariffs
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.BuyOnboardingNumberState
import com.dorvorio.onphone.domain.usecase.BuyOnboardingNumberUseCase
import com.dorvorio.onphone.domain.usecase.CheckFailedNumberRequestUseCase
import com.dorvorio.onphone.domain.usecase.DeletePurchaseRequest
import com.dorvorio.onphone.domain.usecase.DeleteUserNumber
import com.dorvorio.onphone.domain.usecase.GetPrices
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.GetUserNumbersPurchaseRequests
import com.dorvorio.onphone.domain.usecase.SetFailedNumberPurchaseRequest
import com.dorvorio.onphone.domain.usecase.SetNewSelection
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForCountry
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.mode.DevUtils
import com.dorvorio.onphone.ui.list.item.UserNumberRequestItem.UserNumberAction
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.launchCatching
import com.dorvorio.onphone.utils.extensions.launchSafely
import com.dorvorio.onphone.utils.extensions.matchesNumber
import com.dorvorio.onphone.utils.flow.SharingPolicy
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Starts loading in init and exposes uiState and effectsFlow. The dispatchers and
 * appStateFlowProvider constructor parameters are used only during construction.
 */
class SelectCallNumberViewModelV2(
    dispatchers: DispatcherProvider,
    appStateFlowProvider: AppStateProvider,
    private val setNewSelection: SetNewSelection,
    private val shouldShowNotSupportSmsForCountry: ShouldShowNotSupportSmsForCountry,
    deleteUserNumber: DeleteUserNumber,
    private val analyticTracker: AnalyticTracker,
    private val getPrices: GetPrices,
    private val phoneNumberHelper: PhoneNumberHelper,
    private val getUserNumbersPurchaseRequests: GetUserNumbersPurchaseRequests,
    private val checkFailedNumberRequestUseCase: CheckFailedNumberRequestUseCase,
    private val appPrefs: AppPrefs,
    private val devUtils: DevUtils,
    private val appRepository: AppRepository,
    private val setFailedNumberPurchaseRequest: SetFailedNumberPurchaseRequest,
    private val deletePurchaseRequest: DeletePurchaseRequest,
    private val buyOnboardingNumberUseCase: BuyOnboardingNumberUseCase,
    private val getUserNumbers: GetUserNumbers,
) : BaseViewModel() {

    /**
     * Every variant is handled in onUiEvent; each id-carrying variant is a number id, which the
     * status and settings clicks look up in responsesById.
     */
    interface UiEvent {
        data object SortByBadges : UiEvent

        data class ItemStatusClicked(val numberId: String) : UiEvent

        data class ItemSelectNumberClicked(val numberId: String) : UiEvent

        data class ItemNumberSettingsClicked(val numberId: String) : UiEvent

        /**
         * An EditNumber action opens the failed-request options sheet; any other action opens the
         * onboarding options sheet, and only when auth info exists.
         */
        data class ItemNumberRequestClicked(val click: UserNumberAction) : UiEvent

        /**
         * An empty query turns search mode off; any other text turns it on.
         */
        data class SearchQueryUpdated(val query: String) : UiEvent

        data object SelectNumberClicked : UiEvent
    }

    /**
     * Sent through _effects, a MutableSharedFlow with no replay. An effect emitted while nothing
     * collects is dropped, and emit suspends until current collectors have taken it.
     */
    sealed interface SideEffect {
        data class ToNumberSettings(val numberId: String) : SideEffect

        data class CongratsSubscriptionNumber(val number: String) : SideEffect

        data class ToEditOnboardingNumberOptionsBottomSheet(val aInfo: AuthInfo) : SideEffect

        data class GetNumber(val authInfo: AuthInfo) : SideEffect

        data class SelectNewNumber(val number: String) : SideEffect

        /**
         * Built by status from the stored response and the tariffs fetched for that number id.
         */
        data class ExtendNumber(
            val number: String,
            val numberType: NumberType,
            val countryCode: String,
            val provider: String,
            val tariffs: List<Tariffs>
        ) : SideEffect

        data object ToSelectCountry : SideEffect

        /**
         * The request is taken from purchaseRequests by matching number.
         */
        data class ToPurchaseRequestFailedPersonalData(val request: NumberPurchaseRequest) : SideEffect

        data class ToPurchaseRequestFailedOptionsBottomSheet(val number: String) : SideEffect
    }

    /**
     * Badge counts keyed by number id, replaced on every loaded state before the rows are rebuilt;
     * an id absent from the map counts as 0.
     */
    private var badgeCounts: Map<String, Int> = mutableMapOf()

    /**
     * Purchase request rows; only updateUserNumbersRequests writes them.
     */
    private val requestItems = MutableStateFlow<List<SelectNumberItem.UserNumberRequestItem>>(emptyList())

    /**
     * Raw requests behind requestItems, written just before it so lookups by number match the rows
     * on screen.
     */
    private var purchaseRequests: List<NumberPurchaseRequest> = emptyList()


    private val refreshTrigger = MutableSharedFlow<Unit>()
    val refreshEvents = refreshTrigger.asSharedFlow()

    /**
     * Response per number id. Entries are only added or replaced here, never removed.
     */
    private val responsesById = mutableMapOf<String, UserNumberResponse>()

    private val _effects = MutableSharedFlow<SideEffect>()
    val effectsFlow = _effects.asSharedFlow()

    /**
     * Written inside the uiState transform, and only while searching, so it holds the last query
     * seen in search mode.
     */
    var searchQuery: String = ""

    /**
     * Rows for owned numbers, each carrying its badge count.
     */
    private val numberItems = MutableStateFlow<List<SelectNumberItem.SelectNumberItemModel>>(emptyList())

    /**
     * Raw search text; whether search mode is on is tracked separately in inputState.isSearching.
     */
    private val searchQueryFlow = MutableStateFlow("")

    /**
     * fillSelectCallNumber sets canSort, onSearchQueryUpdated sets isSearching, and the sort event
     * toggles isSortingByBadgeCount.
     */
    private val inputState = MutableStateFlow(UserInputState())

    /**
     * Recomputed whenever any of the four flows emits. Auth info is read on each recompute rather
     * than observed, so a change to it shows only on the next emission.
     */
    val uiState: StateFlow<UiState> = combine(numberItems, requestItems, searchQueryFlow, inputState) { items, requestItems, query, input ->
        val inputItems = requestItems + items
        // Request rows go ahead of number rows before sorting, and sort or sortByBadge then sets
        // the final order.
        val sortedItems = if (input.isSortingByBadgeCount) inputItems.sortByBadge() else inputItems.sort()
        val authInfo = appRepository.getAuthInfo()
        val icon = flagRes(authInfo?.countryCode)
        // When auth info exists, its row is built with state -1 and a true flag and placed first,
        // ahead of the sorted list; with no auth info the sorted list is used as is.
        val onboardingItem = authInfo
            ?.let {
                SelectNumberItem.UserNumberRequestItem(it.number, icon, -1, it.provider, true)
            }
            ?.let { listOf(it) + sortedItems }
            ?: sortedItems

        // Outside search, the index of the selected number row in the full list. If the list is
        // [onboarding, request, numberA, selected numberB], the result is 3. No selected row gives
        // -1, which becomes 0.
        val positionScroll = if (input.isSearching) {
            0
        } else {
            onboardingItem.indexOfFirst { it is SelectNumberItem.SelectNumberItemModel && it.isSelected }.coerceAtLeast(0)
        }
        UiState(
            items = if (input.isSearching) {
                // Splitting by type keeps request rows ahead of number rows in search results,
                // whatever the sort order.
                val easyNumbers = onboardingItem.filterIsInstance<SelectNumberItem.SelectNumberItemModel>()
                val requestNumbers = onboardingItem.filterIsInstance<SelectNumberItem.UserNumberRequestItem>()
                //Update global query
                searchQuery = query
                // Search mode with an empty query still shows every row, requests first.
                if (query.isEmpty()) {
                    requestNumbers + easyNumbers
                } else {
                    // Number rows match on the number or, ignoring case, on the name; request rows
                    // match on the number only.
                    val easy = easyNumbers.filter { it.number.matchesNumber(searchQuery) || it.name?.contains(searchQuery, ignoreCase = true) == true }
                    val request = requestNumbers.filter { it.number.matchesNumber(searchQuery) }
                    request + easy
                }
            } else {
                onboardingItem
            },
            numbers = items,
            requests = requestItems,
            searchQuery = query,
            isSortingByBadgeCount = input.isSortingByBadgeCount,
            isSearching = input.isSearching,
            canSort = input.canSort,
            scrollItemPosition = positionScroll
        )
    }.stateIn(viewModelScope, SharingPolicy.policy, UiState())


    /**
     * Starts two independent jobs: one keeps the number rows in step with app state, and the other
     * loads purchase requests and asks the API for numbers.
     */
    init {
        // Only loaded states that differ from the previous one rebuild the rows.
        appStateFlowProvider
            .observeState()
            .map { it.numbersState }
            .distinctUntilChanged()
            .filter { it.isLoaded }
            .collectIn(viewModelScope) { state ->
                badgeCounts = state.badgeCounts
                fillSelectCallNumber(state.numbers)
            }
        // The loading flag set here is cleared in fillSelectCallNumber when a loaded state
        // arrives, not when this job finishes.
        viewModelScope.launch(dispatchers.io + createExceptionHandler()) {
            loadingState.value = true
            updateUserNumbersRequests()
            getUserNumbers.onlyFromApi()
        }
    }

    /**
     * Maps each response to a row, records it in responsesById, and adds up the badge counts to
     * decide whether sorting by badge is offered.
     */
    private suspend fun fillSelectCallNumber(userNumbers: List<UserNumberResponse>) {
        var countBadges = 0

        val itemNumbers = userNumbers.map { user ->
            responsesById[user.id] = user
            // SMS needs the capability and also needs the country not to be flagged by the
            // not-supported check.
            val canSms = !shouldShowNotSupportSmsForCountry(user.countryCode) && user.capabilities.canSms
            // The provider is known when it equals the name of any Provider entry, ignoring case.
            val knownProvider = Provider.entries.any { it.providerName.equals(user.provider, ignoreCase = true) }
            val count = badgeCounts[user.id] ?: 0
            countBadges += count
            // Voice requires the capability, a provider other than PLIVO, and a known provider.
            SelectNumberItem.SelectNumberItemModel(
                id = user.id,
                number = user.number,
                isShowingProvider = devUtils.preferences.getBoolean("show_provider", false),
                flagRes = flagRes(user.countryCode),
                name = user.name,
                isRecordingEnabled = user.isRecordingEnabled,
                isVoiceMailEnabled = user.isVoiceMailEnabled,
                isAutoReplyToCallsEnabled = user.callsAutoReplyTextId != null,
                isAutoReplyToTextsEnabled = user.messagesAutoReplyTextId != null,
                isCallForwarding = user.isForwardingEnabled,
                callForwardingNumber = user.forwardingNumber,
                isSelected = user.isSelected,
                isExpired = user.isExpired,
                expiresAt = user.expiresAt,
                canSms = canSms,
                canVoice = user.capabilities.canVoice && user.provider != Provider.PLIVO.providerName && knownProvider,
                provider = user.provider,
                badgeCount = count
            )
        }
        // canSort follows the summed badges: counts 2 and 0 give 2, so sorting is offered; all
        // zeros give 0, so it is not.
        numberItems.emit(itemNumbers)
        inputState.update {
            it.copy(canSort = countBadges > 0)
        }
        loadingState.value = false
    }

    /** The country's flag, or the placeholder where the app has none. */
    private fun flagRes(countryCode: String?): Int =
        phoneNumberHelper.getFlagResourceId(countryCode).takeIf { it != 0 } ?: R.drawable.country_placeholder

    /**
     * Loads the requests, maps them to rows with flag icons, stores both the raw list and the
     * rows, then checks for a failed request.
     */
    private suspend fun updateUserNumbersRequests() {
        val requests = getUserNumbersPurchaseRequests.invoke()
        val items = requests.map {
            val icon = flagRes(it.countryCode)
            SelectNumberItem.UserNumberRequestItem(it.number, icon, it.state, it.provider)
        }

        purchaseRequests = requests
        requestItems.emit(items)

        checkFailedRequest(requests)
    }

    private suspend fun checkFailedRequest(requests: List<NumberPurchaseRequest>) {
        val check = checkFailedNumberRequestUseCase(requests)
        // && binds tighter than ||, so this fires when there is a new failed request with a phone
        // number, or when the prefs flag is set.
        if (check.hasNewFailedRequest && check.phoneNumber != null || appPrefs.prefs.getBoolean("shouldShowFailedRequest", false)) {
            // Uses the number from the check first and falls back to the number saved in prefs.
            val number = check.phoneNumber ?: appPrefs.prefs.getString("failedRequestNumber", "") ?: ""
            _effects.emit(SideEffect.SelectNewNumber(number))
        }
    }

    /**
     * On Congrats the requests are refreshed before the congrats effect goes out; on NeedDocuments
     * the auth info is handed on; every other state does nothing.
     */
    fun continueFillingDocuments() {
        viewModelScope.launch(createExceptionHandler()) {
            when (val resultAction = buyOnboardingNumberUseCase.execute()) {
                is BuyOnboardingNumberState.Congrats -> {
                    updateUserNumbersRequests()
                    _effects.emit(SideEffect.CongratsSubscriptionNumber(resultAction.number))
                }

                is BuyOnboardingNumberState.NeedDocuments -> {
                    _effects.emit(SideEffect.GetNumber(resultAction.authInfo))
                }

                else -> Unit
            }
        }
    }

    /**
     * Clears the stored auth info, then reloads the requests, with the loading flag set around
     * both steps.
     */
    fun deleteOnboardingNumber() {
        launchSafely(viewModelScope, createExceptionHandler()) {
            loadingState.value = true
            appRepository.saveAuthInfo(null)
            updateUserNumbersRequests()
            loadingState.value = false
        }
    }

    /**
     * The loading flag is cleared in invokeOnCompletion, so it resets whether the job completes,
     * fails or is cancelled.
     */
    fun deletePurchasesRequest(number: String) {
        viewModelScope.launch(createExceptionHandler()) {
            loadingState.value = true
            deletePurchaseRequest(number)
            updateUserNumbersRequests()
        }.invokeOnCompletion {
            loadingState.value = false
        }
    }

    fun onCheckFailedNumberRequestStatusSelected(number: String) {
        viewModelScope.launch(createExceptionHandler()) {
            // A number with no matching request ends the coroutine without marking or emitting
            // anything.
            val currentRequest = purchaseRequests.firstOrNull { it.number == number } ?: return@launch
            setFailedNumberPurchaseRequest(currentRequest)
            _effects.emit(SideEffect.ToPurchaseRequestFailedPersonalData(currentRequest))
        }
    }

    /**
     * Only the search-mode flag changes here; the text itself goes through searchQueryFlow.
     */
    private fun onSearchQueryUpdated(query: String) {
        inputState.update { it.copy(isSearching = query.isNotEmpty()) }
    }

    private suspend fun selectNumber() {
        // The place is set on the shared GetNewNumber object just before it is logged.
        analyticTracker.log(GetNewNumber.also { it.place = Place.MyNumbers })
        _effects.emit(SideEffect.ToSelectCountry)
    }

    /**
     * Fetches the tariffs for this number id first; the effect is emitted only after they return.
     */
    private suspend fun status(userNumber: UserNumberResponse) {
        val tariffs = getPrices.execute(userNumber.id)
        _effects.emit(
            SideEffect.ExtendNumber(
                number = userNumber.number,
                numberType = userNumber.numberType,
                countryCode = userNumber.countryCode,
                provider = userNumber.provider,
                tariffs = tariffs
            )
        )
    }

    private suspend fun openNumberSettings(userNumber: UserNumberResponse) {
        _effects.emit(SideEffect.ToNumberSettings(userNumber.id))
    }

    /**
     * items is the sorted, filtered list that is displayed; numbers and requests are passed
     * through unsorted and unfiltered.
     */
    data class UiState(
        val items: List<SelectNumberItem> = emptyList(),
        val numbers: List<SelectNumberItem.SelectNumberItemModel> = emptyList(),
        val requests: List<SelectNumberItem.UserNumberRequestItem> = emptyList(),
        val searchQuery: String = "",
        val isSortingByBadgeCount: Boolean = false,
        val isSearching: Boolean = false,
        val canSort: Boolean = false,
        val scrollItemPosition : Int = 0
    )

    /**
     * User-driven flags combined into uiState; canSort is the only one set from loaded data.
     */
    data class UserInputState(
        val canSort: Boolean = false,
        val isSearching: Boolean = false,
        val isSortingByBadgeCount: Boolean = false,
    )

    /**
     * Maps each UI event to a state update or a launched coroutine; lookups that fail return
     * before anything is launched.
     */
    fun onUiEvent(event: UiEvent) {
        when (event) {
            is UiEvent.SortByBadges -> {
                // Flips the current value held in inputState.
                inputState.update { it.copy(isSortingByBadgeCount = !it.isSortingByBadgeCount) }
            }
            is UiEvent.SearchQueryUpdated -> {
                val newQuery = event.query
                // The flag changes in a coroutine while the text is updated right away, so uiState
                // may first see the new text with the old flag and then recompute once the flag
                // flips.
                launchCatching(viewModelScope, createExceptionHandler()) {
                    onSearchQueryUpdated(newQuery)
                }
                searchQueryFlow.update { newQuery }
            }

            UiEvent.SelectNumberClicked -> {
                viewModelScope.launch { selectNumber() }
            }

            is UiEvent.ItemNumberRequestClicked -> {
                val click = event.click
                if (click is UserNumberAction.EditNumber) {
                    viewModelScope.launch {
                        _effects.emit(SideEffect.ToPurchaseRequestFailedOptionsBottomSheet(click.number))
                    }
                } else {
                    viewModelScope.launch {
                        // With no stored auth info, no sheet is opened.
                        val authInfo = appRepository.getAuthInfo() ?: return@launch
                        _effects.emit(SideEffect.ToEditOnboardingNumberOptionsBottomSheet(authInfo))
                    }
                }
            }

            is UiEvent.ItemSelectNumberClicked -> {
                val numberId = event.numberId
                launchCatching(viewModelScope, createExceptionHandler()) {
                    // Any failure goes to the exception handler passed to launchCatching.
                    setNewSelection.execute(numberId)
                }
            }

            is UiEvent.ItemStatusClicked -> {
                // An id not yet in responsesById returns from onUiEvent without launching
                // anything.
                val userNumber = responsesById[event.numberId] ?: return
                launchCatching(viewModelScope, createExceptionHandler()) {
                    status(userNumber)
                }
            }
            is UiEvent.ItemNumberSettingsClicked -> {
                // As with status clicks, an unknown id is ignored before any coroutine starts.
                val response = responsesById[event.numberId] ?: return
                launchCatching(viewModelScope, createExceptionHandler()) {
                    openNumberSettings(response)
                }
            }
        }
    }
}
