/*
 * Backs the recent-calls screen: it turns the selected user number plus the current filter or
 * debounced search into a paged call list, and it plays, shares, blocks or deletes single call
 * records. Filter changes, search queries and connection events all go through updateCalls. Each
 * run emits a fresh cached paging flow on pagingFlowsShared rather than changing an existing one.
 * One-shot requests go out through eventsFlow, while uiState, loading, filter and playingState
 * reach the view as LiveData. Playback owns one MediaPlayer and one polling job, and stopPlayback
 * runs before either is replaced so the old player is released.
 */
package com.dorvorio.onphone.viewmodel

import android.app.Application
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.model.item.RecentsItem
import com.dorvorio.onphone.domain.model.response.RecentsResponse
import com.dorvorio.onphone.domain.usecase.Blacklist
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetRecordPath
import com.dorvorio.onphone.domain.usecase.GetSelectedNumber
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.NumberForRecentsSelection
import com.dorvorio.onphone.domain.usecase.RecentsList
import com.dorvorio.onphone.domain.usecase.RemoveCallsBadgeCount
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.matchesNumber
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import com.dorvorio.onphone.viewmodel.delegate.CallsEventSource
import java.io.File
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class RecentsViewModel(
    private val application: Application,
    private val recentsList: RecentsList,
    private val numberForRecentsSelection: NumberForRecentsSelection,
    private val getUserNumbers: GetUserNumbers,
    private val blacklist: Blacklist,
    private val getRecordPath: GetRecordPath,
    appRepository: AppRepository,
    badgeRepository: BadgeRepository,
    private val permissionRepository: PermissionRepository,
    private val callsDelegate: CallsDelegateImpl,
    private val updateIdentity: UpdateIdentity,
    private val removeCallsBadgeCount: RemoveCallsBadgeCount,
    private val getSelectedNumber: GetSelectedNumber,
    flowSelectedNumbers: FlowSelectedNumbers,
    private val phoneNumberHelper: PhoneNumberHelper
) : BaseViewModel(),
    CallsEventSource {

    private val userNumbersLoaded =
        MutableStateFlow(
            appRepository.isAuthorized()
        )
    /**
     * With no replay, a paging flow emitted while nothing collects is dropped, so the screen must
     * already be subscribed when updateCalls emits.
     */
    private val pagingFlows = MutableSharedFlow<Flow<PagingData<RecentsItem>>>()
    val pagingFlowsShared = pagingFlows.asSharedFlow()
    /**
     * Raw search input from the view; init debounces it and acts only when its label differs from
     * currentQuery.
     */
    val searchQueries = MutableSharedFlow<RecentsFilter.QueryFilter>()

    val eventsFlow: SharedFlow<UiEvent>

    /**
     * Like pagingFlows it has no replay, so RefreshList, ToNumberSelection and ShareFile reach
     * only collectors active at the moment of emission.
     */
    private val events = MutableSharedFlow<UiEvent>()
    private val uiState = MutableStateFlow(UiState())
    private val loading = MutableStateFlow(false)
    private val filter = MutableLiveData<RecentsFilter>(RecentsFilter.AllRecents)
    /**
     * Null means no recording is selected; completion does not clear it, so onRecordShare can
     * still find the path afterwards.
     */
    val playingState = MutableStateFlow<PlayingState?>(null)

    val uiStateLive = uiState.asLiveData()
    val loadingLive = loading.asLiveData()
    val filterLive: MutableLiveData<RecentsFilter> = filter
    val playingStateLive = playingState.asLiveData()

    /**
     * Together with mediaPlayer this holds at most one active playback; stopPlayback cancels the
     * job and releases and nulls the player.
     */
    var playbackJob: Job? = null
    var mediaPlayer: MediaPlayer? = null
    val badgeFlow = badgeRepository.getAllBadgeCount()

    /**
     * Starts empty, so an empty first query matches it and triggers no reload.
     */
    private var currentQuery: String = ""

    init {
        eventsFlow = events.asSharedFlow()

        flowSelectedNumbers.execute()
            .catch { Timber.e(it) }
            .collectIn(viewModelScope) {
                // Any new selected-number value ends the loading indicator.
                loading.value = false
                val number = it?.number
                // Both the item and its number must be non-null to show a formatted number;
                // otherwise selectedNumber is null while the flag is still looked up with a
                // possibly null country code.
                val selectedNumber = if (it != null && number != null) {
                    PhoneNumberFormatter.formatNumber(number, it.countryCode)
                } else {
                    null
                }
                uiState.value = UiState(
                    selectedNumber = selectedNumber,
                    flagRes = phoneNumberHelper.getFlagResourceId(it?.countryCode)
                )
            }
        viewModelScope.launch(createExceptionHandler()) {
            // Only the last query within 500 ms is applied: typing "jo" then "joh" quickly gives a
            // single reload for "joh". Labels are compared instead of filters because QueryFilter
            // is a plain class, so two instances with the same text are not equal.
            searchQueries.debounce(500).collect { query ->
                if (currentQuery != query.label) {
                    currentQuery = query.label ?: ""
                    filter.value = query
                    updateCalls()
                }
            }
        }
    }

    override fun getCallEvents(): SharedFlow<CallsDelegateImpl.CallEvent> = callsDelegate.getCallEvents()

    override fun onConnectionEnabled() {
        updateCalls()
    }

    fun call(toCallNumber: String) {
        viewModelScope.launch {
            callsDelegate.startAudioCall(Place.Recent, toCallNumber)
        }
    }

    fun filter(filter: RecentsFilter) {
        viewModelScope.launch {
            this@RecentsViewModel.filter.value = filter
            updateCalls()
        }
    }

    /**
     * On success the loading flag stays on for another second after RefreshList is sent; on
     * failure it is cleared at once and the error is rethrown to the coroutine's exception
     * handler.
     */
    fun onBlockClick(number: String, block: Boolean) {
        viewModelScope.launch(createExceptionHandler()) {
            loadingState.value = true
            try {
                if (block) {
                    blacklist.add(number)
                } else {
                    blacklist.remove(number)
                }
                events.emit(UiEvent.RefreshList)
            } catch (e: Throwable) {
                loadingState.value = false
                throw e
            }
            delay(1000)
            loadingState.value = false
        }
    }

    /**
     * The finally block clears the loading flag whether removal succeeds or throws.
     */
    fun onDeleteClick(recentsResponse: RecentsResponse) {
        viewModelScope.launch(createExceptionHandler()) {
            loadingState.value = true
            try {
                recentsList.remove(recentsResponse.id)
                events.emit(UiEvent.RefreshList)
            } finally {
                loadingState.value = false
            }
        }
    }

    fun onNumberSelectorClick() {
        viewModelScope.launch {
            events.emit(UiEvent.ToNumberSelection)
        }
    }

    fun onRecordShare() {
        // Does nothing until a recording has been loaded and its path stored in playingState.
        val path = playingState.value?.path ?: return
        viewModelScope.launch {
            // Playback is paused and polling stopped but the player is kept, so the position is
            // not updated while sharing.
            mediaPlayer?.pause()
            playbackJob?.cancel()
            events.emit(UiEvent.ShareFile(File(path)))
        }
    }

    fun onRecordStartClick(item: RecentsResponse) {
        viewModelScope.launch(createExceptionHandler()) {
            // Releases any previous player before the new item's state replaces playingState.
            stopPlayback()
            withContext(Dispatchers.IO) {
                // Placeholder state while the file is fetched: loading, position zero and
                // item.duration as length; the name is the other party's formatted number, from
                // for incoming calls and to for outgoing ones.
                playingState.value = PlayingState(
                    true,
                    item.id,
                    if (item.isIncoming) PhoneNumberFormatter.formatNumber(item.from) else PhoneNumberFormatter.formatNumber(item.to),
                    item.createdAt,
                    true,
                    item.duration,
                    0
                )
                // Items without a record URL clear the state and stop here.
                val url = item.recordUrl ?: run {
                    playingState.value = null
                    return@withContext
                }
                val recordPath = getRecordPath.execute(item.id, url)
                // A null player from create leaves nothing to play, so the state is cleared the
                // same way.
                val mediaPlayer = MediaPlayer.create(application, Uri.parse(recordPath)) ?: run {
                    playingState.value = null
                    return@withContext
                }
                mediaPlayer.apply {
                    isLooping = false
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build()
                    )
                    setOnCompletionListener {
                        stopPlayback()
                    }
                }
                // The real length replaces item.duration, in whole seconds: a duration of 125400
                // ms becomes 125.
                playingState.value = playingState.value?.copy(
                    isLoading = false,
                    isPlaying = true,
                    totalRecordTiming = TimeUnit.MILLISECONDS.toSeconds(
                        mediaPlayer.duration.toLong()
                    ),
                    path = recordPath
                )
                // The swap runs on the main thread; calling stopPlayback again releases any player
                // that an overlapping click started while this file was loading.
                withContext(Dispatchers.Main) {
                    stopPlayback()
                    this@RecentsViewModel.mediaPlayer = mediaPlayer
                    startMediaPlayer()
                }
            }
        }
    }

    /**
     * Also used as the completion listener, so a finished recording releases its player but keeps
     * its playingState.
     */
    fun stopPlayback() {
        playbackJob?.cancel()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Requires mediaPlayer to be set first; with none it returns without starting a polling job.
     */
    fun startMediaPlayer() {
        val mediaPlayer = mediaPlayer ?: return
        mediaPlayer.start()
        // Polls the playback position until the job is cancelled
        playbackJob = viewModelScope.launch {
            while (true) {
                // Position is read every 100 ms and truncated to seconds, so 2950 ms shows as 2.
                playingState.value = playingState.value?.copy(
                    currentRecordingTiming = TimeUnit.MILLISECONDS.toSeconds(
                        mediaPlayer.currentPosition.toLong()
                    )
                )
                delay(100)
            }
        }
    }

    override fun onCleared() {
        // Releases the player so it does not outlive the ViewModel.
        stopPlayback()
        playbackJob = null
        super.onCleared()
    }

    /**
     * Refreshes identity, resolves which user number the recents are for, and emits a new paging
     * flow for it filtered by the current filter; the loading flag frames the lookup.
     */
    fun updateCalls() {
        viewModelScope.launch(createExceptionHandler()) {
            updateIdentity.execute()
            try {
                loading.value = true

                val selectedNumberId = numberForRecentsSelection.getSelection()
                // Only the first emission of the user numbers is used, so later changes need
                // another updateCalls call.
                val userNumbers = getUserNumbers.execute(true).first()
                val selectedNumber = userNumbers.find { it.id == selectedNumberId }
                val userNumber = getSelectedNumber.execute()
                if (userNumber != null) {
                    // Badge removal runs in its own coroutine so it does not hold up building the
                    // list.
                    viewModelScope.launch(createExceptionHandler()) {
                        removeCallsBadgeCount.execute(userNumber.number)
                    }
                }
                loading.value = false
                // If the saved selection id matches none of the user numbers, no flow is emitted
                // and the list keeps its previous content.
                if (selectedNumber != null) {
                    val currentFilter = filter.value
                    // The filter label goes to the repository: "missing" for MissingCalls,
                    // "voice-mail" for Voicemail, the search text for QueryFilter; IncomingCalls,
                    // OutgoingCalls and CallRecorder pass null and are narrowed by the predicate
                    // below.
                    val flow = recentsList.getAll(selectedNumber.id, currentFilter?.label) {
                        when (currentFilter) {
                            RecentsFilter.CallRecorder -> it.recordUrl != null && !it.isVoiceMail
                            RecentsFilter.IncomingCalls -> it.isIncoming
                            RecentsFilter.OutgoingCalls -> !it.isIncoming
                            is RecentsFilter.QueryFilter -> {
                                val contact = it.contactName.orEmpty()
                                val mateNumber = PhoneNumberFormatter.formatNumber(it.getMateNumber())
                                val label = currentFilter.label
                                // A query item passes if its contact name contains the label
                                // ignoring case or its formatted number matches it, so "ann" keeps
                                // a call from "Joanna"; AllRecents, MissingCalls and Voicemail
                                // pass everything here.
                                label != null && (contact.contains(
                                    label,
                                    ignoreCase = true
                                ) || mateNumber.matchesNumber(label))
                            }
                            else -> true
                        }
                    }.cachedIn(viewModelScope)
                    // cachedIn keeps loaded pages within viewModelScope, so collectors of this
                    // flow share them rather than reloading.
                    pagingFlows.emit(flow)
                }
            } catch (ex: CancellationException) {
                // Cancellation is logged and swallowed; other exceptions reach the launch's
                // exception handler, and in both cases finally clears loading.
                Timber.e(ex)
            } finally {
                loading.value = false
            }
        }
    }

    /**
     * One-shot requests to the screen, sent through eventsFlow.
     */
    sealed interface UiEvent {
        data object RefreshList : UiEvent

        data object ToNumberSelection : UiEvent

        data class ShareFile(val file: File) : UiEvent
    }

    /**
     * flagRes stays -1 until a selected number has been seen.
     */
    data class UiState(
        val selectedNumber: String? = null,
        @DrawableRes val flagRes: Int = -1,
    )

    /**
     * label is what updateCalls sends to the repository and what search compares; titleRes is the
     * text shown for the filter.
     */
    sealed class RecentsFilter(val label: String?, @StringRes val titleRes: Int) {
        data object AllRecents : RecentsFilter(null, R.string.recent_all_recents)

        data object MissingCalls : RecentsFilter("missing", R.string.recent_missing_calls)

        data object Voicemail : RecentsFilter("voice-mail", R.string.recents_voicemail_filter)

        data object IncomingCalls :
            RecentsFilter(null, R.string.recent_incoming_calls)

        data object OutgoingCalls :
            RecentsFilter(null, R.string.recent_outgoing_calls)

        data object CallRecorder : RecentsFilter(null, R.string.recent_call_recorder)

        /**
         * Built from search text; it reuses the all-recents title and, as a plain class, compares
         * by identity rather than text.
         */
        class QueryFilter(query: String) : RecentsFilter(query, R.string.recent_all_recents)

        companion object {
            /**
             * Fixed filter choices in display order; QueryFilter is left out because it only comes
             * from search.
             */
            val filterValues by lazy {
                listOf(
                    AllRecents,
                    MissingCalls,
                    Voicemail,
                    IncomingCalls,
                    OutgoingCalls,
                    CallRecorder
                )
            }
        }
    }

    /**
     * totalRecordTiming and currentRecordingTiming are whole seconds; path is null until the
     * recording file has been fetched.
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
}
