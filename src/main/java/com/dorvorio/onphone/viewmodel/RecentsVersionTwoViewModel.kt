/*
 * Backs a recent-calls screen by keeping one UiState flow (selected number, filter, tab, badge
 * counts, ad flags, per-call playback speeds) and building a paged call list from it. The paging
 * flow is rebuilt by flatMapLatest whenever the selected number id or filter, the debounced search
 * query, a refresh signal or playingState changes. emitRefresh is the common way for the init
 * collectors and the user actions to ask for a reload. Recordings play through the single
 * MediaPlayer held in mediaPlayer, while playbackJob polls its position into playingState, which
 * callStateFlow turns into CallItemState for the UI. Actions that need navigation or the UI emit
 * UiEvent values on events.
 */
package com.dorvorio.onphone.viewmodel

import android.app.Application
import android.media.MediaPlayer
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ads.AdsManager
import com.dorvorio.onphone.data.managers.DataManager
import com.dorvorio.onphone.data.managers.call.CallStatusManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.data.state.AppStateProvider
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.model.AdState
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.Blacklist
import com.dorvorio.onphone.domain.usecase.BuyOnboardingNumberUseCase
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetRecordPath
import com.dorvorio.onphone.domain.usecase.GetSelectedNumber
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.domain.usecase.NumberForRecentsSelection
import com.dorvorio.onphone.domain.usecase.RecentsList
import com.dorvorio.onphone.domain.usecase.RemoveCallsBadgeCount
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.fragment.main.recents.v2.RecentsListItem
import com.dorvorio.onphone.ui.fragment.main.recents.v2.mapper.toUiPagingData
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallItemState
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.formatPhoneNumber
import com.dorvorio.onphone.utils.extensions.launchCatching
import com.dorvorio.onphone.utils.flow.debounced
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegate
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import com.android.billingclient.api.Purchase
import java.io.File
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The opt-in is needed for flatMapLatest, which builds the paging flow below.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class RecentsVersionTwoViewModel(
    internal val app: Application,
    internal val recentsList: RecentsList,
    internal val numberForRecentsSelection: NumberForRecentsSelection,
    internal val userNumbers: GetUserNumbers,
    internal val blacklist: Blacklist,
    internal val recordPathUseCase: GetRecordPath,
    internal val appRepository: AppRepository,
    internal val badgeRepository: BadgeRepository,
    permissionRepository: PermissionRepository,
    internal val callsDelegate: CallsDelegateImpl,
    internal val updateIdentity: UpdateIdentity,
    internal val removeCallsBadgeCount: RemoveCallsBadgeCount,
    internal val selectedNumberUseCase: GetSelectedNumber,
    flowSelectedNumbers: FlowSelectedNumbers,
    internal val phoneNumberHelper: PhoneNumberHelper,
    internal val callStatusManager: CallStatusManager,
    internal val voiceMailUpdateManager: DataManager,
    internal val contactsRepo: GetContactsRepo,
    internal val billingRepository: BillingRepository,
    internal val privacySettingsManager: AdsManager,
    internal val appPrefs: AppPrefs,
    internal val buyOnboardingUseCase: BuyOnboardingNumberUseCase,
    internal val esimRepository: EsimRepository,
    internal val identityFlow: IdentityFlow,
    internal val appStateFlowProvider: AppStateProvider
) : BaseViewModel(), SharedViewModel, CallsDelegate {

    /**
     * Holds at most one player at a time: onRecordStartClick releases the previous one before
     * creating a new one, and onCleared releases it.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * The position-polling loop started by resumePlayback. It is cancelled before a new loop
     * starts, when a recording is shared, and in onCleared.
     */
    var playbackJob: Job? = null

    /**
     * Starts from appRepository.isLoading(). After that, the loadingFlow collector in init keeps
     * it in sync and also triggers a refresh on each value.
     */
    internal val isLoading = MutableStateFlow(appRepository.isLoading())
    internal val searchQuery = MutableStateFlow("")
    var pendingNumber: String = ""
    val searchQueryState: StateFlow<String> = searchQuery.asStateFlow()
    /**
     * Equal consecutive queries left after debouncing are dropped, so retyping the same text does
     * not rebuild the list. getSearchQueryFlow exposes this same flow.
     */
    private val searchQueryFlow =
        searchQuery.debounced(500L).distinctUntilChanged()
    /**
     * With no replay and one buffer slot, tryEmit in emitRefresh never suspends. A burst of
     * signals collapses to one pending reload, because tryEmit fails while a signal is already
     * buffered. With no collector, signals are discarded, and onStart supplies the first one when
     * the paging flow restarts.
     */
    private val refreshTrigger = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
    )
    val stateEvents = MutableSharedFlow<Boolean>()

    private val mutableUiState = MutableStateFlow(UiState())
    /**
     * uiState and uiStateFlow are the same object, so any holder of uiState can write it;
     * uiStateFlow is only a read-only view.
     */
    val uiState: MutableStateFlow<UiState> = mutableUiState
    val uiStateFlow: StateFlow<UiState> = mutableUiState.asStateFlow()

    /**
     * SelectedNumber is a data class, so this emits only when one of its fields changes. Updates
     * to badges, tab or filter do not re-emit.
     */
    private val _selectedNumberFlow = uiState
        .map { it.selectedNumber }
        .distinctUntilChanged()

    internal val playingState = MutableStateFlow<PlayingState?>(null)
    /**
     * A null playingState maps to a default CallItemState. Eager sharing means the value is ready
     * before the first subscriber arrives.
     */
    val callStateFlow: StateFlow<CallItemState> = playingState
        .map { state ->
            if (state == null) CallItemState()
            else CallItemState(state.id, state.isPlaying, state.totalRecordTiming, state.currentRecordingTiming)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = CallItemState()
        )

    /**
     * Mirrors the speeds stored in UiState.playbackSpeeds, keyed by call id. onDeleteClick drops
     * the entry of a deleted call.
     */
    private val _playbackSpeedCache = mutableMapOf<String, Float>()

    // Reloads the list when the number, filter, query, refresh trigger or playback changes
    private val _pagingFlow: StateFlow<PagingData<RecentsListItem>> =
        combine(
            uiState.map { it.selectedNumber.selectedPhoneNumberId to it.recentsFilter }.distinctUntilChanged(),
            searchQueryFlow,
            refreshTrigger.onStart { emit(Unit) },
            playingState
        ) { selection, query, _, _ ->
            Triple(selection.first, selection.second, query)
        }
            .flatMapLatest { (numberId, filter, query) ->
                val matcher = RecentsResponseMatcher(query, filter)
                // A null number id becomes an empty string. The filter's value goes to getAll and
                // the whole filter reaches the matcher. flatMapLatest cancels the previous list
                // each time a source changes. Below this, an upstream error becomes an empty list,
                // cachedIn keeps loaded pages across collectors, and WhileSubscribed(5000) keeps
                // the query running for 5 s after the last subscriber leaves, so a quick
                // configuration change does not reload it.
                recentsList.getAll(numberId.orEmpty(), filter.value) { matcher.matches(it) }
                    .map { it.toUiPagingData() }
            }
            .catch { emit(PagingData.empty()) }
            .cachedIn(viewModelScope)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = PagingData.empty()
            )
    /**
     * Public alias of the shared, cached list. It includes the day-header items that calls filters
     * out.
     */
    val pagingFlow: StateFlow<PagingData<RecentsListItem>> = _pagingFlow

    /** The calls of the list without its day headers. */
    val calls: StateFlow<PagingData<RecentItem>> = _pagingFlow
        .map { data -> data.filter { it is RecentsListItem.CallItem }.map { (it as RecentsListItem.CallItem).recentItem } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), PagingData.empty())

    /**
     * True only when the app state requires a number and the selected number has showBadges set.
     * combine emits nothing until both sources have produced a value.
     */
    val showNumbersBadgeFlow: Flow<Boolean> = combine(
        appStateFlowProvider.appState().map { it.isNumberRequired }.distinctUntilChanged(),
        _selectedNumberFlow
    ) { isNumberRequired, selectedNumber ->
        isNumberRequired && selectedNumber.showBadges
    }

    /**
     * Has no replay and no buffer. emit suspends until every current collector takes the event,
     * which is why each emit runs in its own coroutine. With no collector, the event is lost.
     */
    internal val _event = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _event.asSharedFlow()

    /** While a call is being deleted. */
    val progress = MutableStateFlow(false)

    /** While a number is being blocked or unblocked. */
    val isBlocking = MutableStateFlow(false)

    private val defaultDispatcher = Dispatchers.Default

    fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO

    var currentNumber: String = ""

    init {

        // Error-handling path: an error from the selected-number flow is printed, and this
        // collection then ends.
        flowSelectedNumbers.execute()
            .catch { it.printStackTrace() }
            .collectIn(viewModelScope) { response ->
                val formattedNumber = response?.number?.let { formatPhoneNumber(it, response.countryCode) }
                // The comparison uses the formatted string. For example, a null response while
                // selectedNumberValue is still its initial null changes nothing, and a new id
                // whose formatted number equals the current one is also ignored.
                if (formattedNumber != mutableUiState.value.selectedNumber.selectedNumberValue) {
                    val state = mutableUiState.value
                    // A flag id of 0 from the helper means no flag, so ic_copy_default is used
                    // instead.
                    mutableUiState.value = state.copy(
                        selectedNumber = state.selectedNumber.copy(
                            selectedNumberValue = formattedNumber,
                            selectedPhoneNumberId = response?.id,
                            flagRes = phoneNumberHelper.getFlagResourceId(response?.countryCode)
                                .takeIf { it != 0 } ?: R.drawable.ic_copy_default,
                            numberProgress = false
                        )
                    )
                    emitRefresh()
                }
            }

        // Each loading change is mirrored into isLoading and forces a reload of the list.
        viewModelScope.launch(defaultDispatcher) {
            appRepository.loadingFlow().collect { loading ->
                isLoading.value = loading
                emitRefresh()
            }
        }

        // update applies the copy atomically, so this collector and the message-badge collector
        // cannot overwrite each other's counts.
        viewModelScope.launch(defaultDispatcher) {
            badgeRepository.getCallsBadgeCount().collect { count ->
                mutableUiState.update { it.copy(countOfCallBadges = count) }
            }
        }

        viewModelScope.launch(defaultDispatcher) {
            badgeRepository.getMessagesBadgeCount().collect { count ->
                mutableUiState.update { it.copy(countOfMessageBadges = count) }
            }
        }

        // Runs on viewModelScope's main dispatcher, with no dispatcher override. setSubscriptions
        // can later force showAds to false, and the next emission here would overwrite that.
        viewModelScope.launch {
            privacySettingsManager.canShowAds().collect { canShowAds ->
                mutableUiState.update { it.copy(showAds = canShowAds) }
            }
        }

        // New voicemail and ended calls both only force a reload of the list.
        viewModelScope.launch(defaultDispatcher) {
            voiceMailUpdateManager.updates().collect {
                emitRefresh()
            }
        }

        viewModelScope.launch(defaultDispatcher) {
            callStatusManager.callEnded().collect {
                emitRefresh()
            }
        }

        // Every identity emission re-reads the start-up tab from preferences.
        viewModelScope.launch(defaultDispatcher) {
            identityFlow.get().collect {
                selectStartUpTab()
            }
        }
    }

    /**
     * Does nothing without a prepared player. The loop writes the position every 100 ms; for
     * example, a player at 3.2 s yields currentRecordingTiming 3200. The loop ends once the player
     * stops or mediaPlayer becomes null. While playingState is null, copy keeps it null.
     */
    fun resumePlayback() {
        val player = mediaPlayer ?: return
        player.start()
        // Cancelling the old loop first keeps only one poller writing playingState.
        playbackJob?.cancel()
        playbackJob = null
        playbackJob = viewModelScope.launch(defaultDispatcher) {
            while (mediaPlayer?.isPlaying == true) {
                val position = mediaPlayer?.currentPosition?.toLong() ?: 0L
                playingState.value = playingState.value?.copy(currentRecordingTiming = position)
                delay(100L)
            }
        }
    }

    fun updateCallBadges() {
        viewModelScope.launch(defaultDispatcher) {
            UpdateCallBadgesAction(this@RecentsVersionTwoViewModel)()
        }
    }

    override fun getCallEvents(): SharedFlow<CallsDelegateImpl.CallEvent> = callsDelegate.callEvents

    override fun getSelectedNumberFlow(): Flow<SelectedNumber> = _selectedNumberFlow

    override fun getSearchQueryFlow(): Flow<String> = searchQueryFlow

    /**
     * The list reloads at once; the identity update runs afterwards in its own coroutine.
     */
    override fun onConnectionEnabled() {
        emitRefresh()
        viewModelScope.launch {
            updateIdentity.execute()
        }
    }

    fun call(toCallNumber: String) {
        viewModelScope.launch(defaultDispatcher) {
            callsDelegate.startAudioCall(Place.Recent, toCallNumber)
        }
    }

    /**
     * Changing the filter already changes the paging flow's first source. The explicit refresh
     * covers re-selecting the same filter: for example, choosing AllRecents again leaves the pair
     * unchanged, so only the refresh signal reloads the list.
     */
    fun filter(filter: RecentsFilter) {
        viewModelScope.launch(defaultDispatcher) {
            mutableUiState.value = mutableUiState.value.copy(
                recentsFilter = filter
            )
            emitRefresh()
        }
    }

    fun onAddToContactClick(withNumber: String) {
        viewModelScope.launch(defaultDispatcher) {
            _event.emit(UiEvent.AddToContact(withNumber))
        }
    }

    /**
     * Only changes the blacklist; this method does not refresh the list.
     */
    fun onBlockClick(number: String, block: Boolean) {
        viewModelScope.launch(defaultDispatcher) {
            if (block) blacklist.add(number)
            else blacklist.remove(number)
        }
    }

    fun onCloseNativeAdsClick() {
        viewModelScope.launch(defaultDispatcher) {
            _event.emit(UiEvent.OnCloseNativeAdsClick)
        }
    }

    fun onContactsClick() {
        viewModelScope.launch(defaultDispatcher) {
            _event.emit(UiEvent.OnContactsClick)
        }
    }

    /**
     * The poller is stopped before the player is released, so the loop no longer reads it. The
     * native ad held in adState is destroyed with the view model.
     */
    override fun onCleared() {
        playbackJob?.cancel()
        playbackJob = null
        if (mediaPlayer != null) {
            mediaPlayer?.release()
            mediaPlayer = null
        }
        playbackJob = null
        uiState.value.adState.nativeAd?.destroy()
        super.onCleared()
    }

    /**
     * finally resets progress even if remove throws. The speed-cache entry is dropped and the list
     * is refreshed only after a successful removal.
     */
    fun onDeleteClick(call: RecentItem) {
        viewModelScope.launch(defaultDispatcher) {
            progress.value = true
            try {
                recentsList.remove(call.id)
                _playbackSpeedCache.remove(call.id)
                emitRefresh()
            } finally {
                progress.value = false
            }
        }
    }

    /**
     * Only tab 0 reacts to the FAB.
     */
    fun onFabClick() {
        if (uiState.value.selectedTab == 0)
            viewModelScope.launch(defaultDispatcher) {
                _event.emit(UiEvent.OnCallFabClick)
            }
    }

    fun onGetNewNumberClick() {
        viewModelScope.launch(defaultDispatcher) {
            _event.emit(UiEvent.OnGetNewNumberClick)
        }
    }

    fun onNumberSelectorClick() {
        viewModelScope.launch(defaultDispatcher) {
            _event.emit(UiEvent.ToNumberSelection)
        }
    }

    /**
     * Without a recording URL nothing happens. Otherwise playback pauses and the poller stops,
     * leaving playingState at its last position, before the file is handed to the UI.
     */
    fun onRecordShare(call: RecentItem) {
        call.recordUrl?.let { path ->
            viewModelScope.launch(defaultDispatcher) {
                mediaPlayer?.pause()
                playbackJob?.cancel()
                playbackJob = null
                _event.emit(UiEvent.ShareFile(File(path)))
            }
        }
    }

    /**
     * Runs on IO because prepare blocks.
     */
    fun onRecordStartClick(item: RecentItem) {
        viewModelScope.launch(defaultDispatcher) {
            withContext(Dispatchers.IO) {
                val path = item.recordUrl ?: return@withContext
                // cancelAndJoin waits until the old poller has fully stopped before its player is
                // released.
                playbackJob?.cancelAndJoin()
                playbackJob = null
                mediaPlayer?.release()
                mediaPlayer = null
                val player = MediaPlayer()
                try {
                    player.setDataSource(path)
                    player.prepare()
                } catch (e: IOException) {
                    player.release()
                    return@withContext
                }
                mediaPlayer = player
                resumePlayback()
            }
        }
    }

    /**
     * An empty id is sent when no number is selected.
     */
    fun onSendSmsClick(call: RecentItem) {
        viewModelScope.launch(defaultDispatcher) {
            val id = selectedNumberUseCase.execute()?.id ?: ""
            _event.emit(UiEvent.ToSendSms(id, call.number))
        }
    }

    /**
     * Does not suspend, so any thread or non-coroutine caller can request a reload.
     */
    fun emitRefresh() {
        refreshTrigger.tryEmit(Unit)
    }

    fun selectStartUpTab() {
        viewModelScope.launch(defaultDispatcher) {
            mutableUiState.value = mutableUiState.value.copy(selectedTab = appPrefs.startUpTab())
        }
    }

    fun sendPurchase(purchase: Purchase, number: String) {
        viewModelScope.launchCatching(defaultDispatcher) {
            buyOnboardingUseCase.execute()
            _event.emit(UiEvent.CongratsSubscriptionNumber(number))
        }
    }

    /** Any auto-renewing subscription hides the ads. */
    fun setSubscriptions(purchases: List<Purchase>) {
        // Only ever hides ads: an empty list, or one with no auto-renewing purchase, leaves
        // showAds as it was.
        if (purchases.any { it.isAutoRenewing }) mutableUiState.value = mutableUiState.value.copy(showAds = false)
    }

    fun setPlaybackSpeed(callId: String, speed: Float) {
        // Clamps to the supported range; for example, 3.0 becomes 2.0 and 0.25 becomes 0.5.
        val finalSpeed = speed.coerceIn(0.5f, 2.0f)
        mutableUiState.value = mutableUiState.value.copy(
            playbackSpeeds = mutableUiState.value.playbackSpeeds.toMutableMap().apply {
                put(callId, finalSpeed)
            }
        )

        _playbackSpeedCache[callId] = finalSpeed

        viewModelScope.launch(defaultDispatcher) {
            val player = mediaPlayer ?: return@launch
            // The speed reaches the player only when the call being changed is the one in
            // playingState. For other calls, the speed is only stored.
            if (playingState.value?.id == callId) {
                player.playbackParams = player.playbackParams.setSpeed(finalSpeed)
            }
        }
    }

    /**
     * One-shot instructions for the UI, delivered through events.
     */
    sealed interface UiEvent {
        data class CongratsSubscriptionNumber(val number: String) : UiEvent
        data class AddToContact(val withNumber: String) : UiEvent
        data class GetNumber(val authInfo: AuthInfo) : UiEvent
        data class ToSendSms(val numberId: String, val number: String) : UiEvent
        data class ShareFile(val file: File) : UiEvent
        data object OnCloseNativeAdsClick : UiEvent
        data object OnCallFabClick : UiEvent
        data object OnContactsClick : UiEvent
        data object OnGetNewNumberClick : UiEvent
        data object ToNumberSelection : UiEvent
    }

    /**
     * value is passed to recentsList.getAll; labelRes is the text shown for the filter. Only
     * Voicemail and MissingCalls carry a non-null value.
     */
    sealed class RecentsFilter(val value: String?, val labelRes: Int) {
        data object AllRecents : RecentsFilter(value = null, labelRes = R.string.recents_filter_all)
        data object CallRecorder : RecentsFilter(value = null, labelRes = R.string.recents_filter_call_recorder)
        data object Voicemail : RecentsFilter(value = "voice-mail", labelRes = R.string.recents_filter_voicemail)
        data object MissingCalls : RecentsFilter(value = "missing", labelRes = R.string.recents_filter_missing)
        data object IncomingCalls : RecentsFilter(value = null, labelRes = R.string.recents_filter_incoming)
        data object OutgoingCalls : RecentsFilter(value = null, labelRes = R.string.recents_filter_outgoing)

        companion object {
            /**
             * Built lazily, so the nested objects are read on first use rather than while the
             * sealed class is still initialising. The list order is fixed here.
             */
            val filterValues by lazy {
                listOf(AllRecents, CallRecorder, Voicemail, MissingCalls, IncomingCalls, OutgoingCalls)
            }
        }
    }

    /**
     * flagRes stays -1 until the first selected number arrives. After that it always holds a real
     * drawable, with ic_copy_default as the fallback.
     */
    data class SelectedNumber(
        val selectedNumberValue: String? = null,
        val selectedPhoneNumberId: String? = null,
        val flagRes: Int = -1,
        val numberProgress: Boolean = false,
        val showBadges: Boolean = false
    )

    /**
     * Only id, isPlaying and the two timings reach CallItemState. currentRecordingTiming holds
     * MediaPlayer.currentPosition in milliseconds.
     */
    data class PlayingState(
        val isLoading: Boolean,
        val id: String,
        val name: String,
        val time: Date,
        val isPlaying: Boolean,
        val totalRecordTiming: Long,
        val currentRecordingTiming: Long,
        val path: String? = null
    )

    /**
     * One immutable snapshot of the screen; every change replaces it through copy. playbackSpeeds
     * is keyed by call id, and selectedTab 0 is the tab that onFabClick reacts to.
     */
    data class UiState(
        val selectedNumber: SelectedNumber = SelectedNumber(),
        val selectedTab: Int = 0,
        val recentsFilter: RecentsFilter = RecentsFilter.AllRecents,
        val expandedItems: Map<String, Boolean> = emptyMap(),
        val playbackSpeeds: Map<String, Float> = emptyMap(),
        val swipeOffsets: Map<String, Float> = emptyMap(),
        val showAds: Boolean = true,
        val adState: AdState = AdState(),
        val countOfCallBadges: Int = 0,
        val countOfMessageBadges: Int = 0,
        val lastVisible: Int = 0
    )
}
