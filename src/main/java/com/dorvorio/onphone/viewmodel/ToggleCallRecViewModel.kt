/*
 * Backs a screen that turns call recording on or off for one user number, pages through that
 * number's recent calls that carry recordings, and plays one recording at a time. One-shot actions
 * (placing a call, sharing a file, opening the paywall) go out through the event flow. The
 * playback state is shared by the start, pause, seek and share paths and by a polling job that
 * updates the position. The player and that job are kept as a pair. getRecents must run before
 * call, because it stores the number id that call reads.
 */
package com.dorvorio.onphone.viewmodel

import android.app.Application
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dorvorio.onphone.data.database.model.formatPhoneNumber
import com.dorvorio.onphone.domain.model.item.RecentsItem
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.response.RecentsResponse
import com.dorvorio.onphone.domain.usecase.FlowUserNumber
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetRecordPath
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.RecentsList
import com.dorvorio.onphone.domain.usecase.ToggleCallRec
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ToggleCallRecViewModel(
    private val context: Application,
    private val toggleCallRec: ToggleCallRec,
    private val getUserNumbers: GetUserNumbers,
    private val getIdentity: GetIdentity,
    private val getCalls: RecentsList,
    private val getRecordPath: GetRecordPath,
    private val flowUserNumber: FlowUserNumber
) : BaseViewModel() {

    /**
     * One-shot actions for the screen to carry out, as opposed to state it renders.
     */
    sealed interface ViewEvent {

        data class Call(
            val from: String,
            val to: String,
            val token: String,
            val provider: String
        ) : ViewEvent

        data class ShareFile(
            val file: File
        ) : ViewEvent

        data class ToSelectNumberPaywall(
            val number: String,
            val numberType: NumberType,
            val countryCode: String,
            val provider: String
        ) : ViewEvent
    }

    /**
     * currentRecordingTiming is in seconds; path stays null until a player has been built for the
     * recording.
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
     * Built with no replay or buffer, so an event emitted while nothing collects is lost.
     */
    private val events = MutableSharedFlow<ViewEvent>()
    val eventFlow: SharedFlow<ViewEvent> = events.asSharedFlow()

    private val callRecEnabled = MutableStateFlow(false)
    val callRecEnabledLiveData = callRecEnabled.asLiveData()

    /**
     * Null means no recording is selected; a new selection replaces the whole value.
     */
    val playingState = MutableStateFlow<PlayingState?>(null)
    val playingStateLiveData = playingState.asLiveData()
    /**
     * Written by getRecents; call does nothing while it is still null.
     */
    private var numberId: String? = null
    var mediaPlayer: MediaPlayer? = null
    internal var playbackJob: Job? = null

    /**
     * Reads the first emission of the user-number list and matches it by the stored id; an unknown
     * or expired number emits nothing, and a missing token becomes an empty string.
     */
    fun call(mateNumber: String) {
        numberId?.let { id ->
            viewModelScope.launch(createExceptionHandler()) {
                getUserNumbers.execute(true).first().find { it.id == id }?.let { response ->
                    if (!response.isExpired) {
                        events.emit(
                            ViewEvent.Call(
                                from = response.number,
                                to = mateNumber,
                                token = response.token.orEmpty(),
                                provider = response.provider
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Keeps only rows whose recordUrl is set and that are not voicemail: a null recordUrl makes
     * the let yield null, and null == true is false. Errors reach the shared handler instead of
     * the collector, and cachedIn keeps the loaded pages for the lifetime of viewModelScope.
     */
    fun getRecents(numberId: String): Flow<PagingData<RecentsItem>> {
        this.numberId = numberId
        return getCalls.getAll(numberId, null) { response ->
            response.recordUrl?.let { !response.isVoiceMail } == true
        }
            .catch { cause ->
                createExceptionHandler().handleException(viewModelScope.coroutineContext, cause)
            }
            .cachedIn(viewModelScope)
    }

    /**
     * Sharing is possible only once a player has set the path; playback is paused and polling
     * stopped before the event, so the row shows as paused.
     */
    fun onRecordShare() {
        playingState.value?.path?.let { path ->
            viewModelScope.launch(createExceptionHandler()) {
                mediaPlayer?.pause()
                playbackJob?.cancel()
                playingState.value = playingState.value?.copy(isPlaying = false)
                events.emit(ViewEvent.ShareFile(File(path)))
            }
        }
    }

    /**
     * Runs on IO and releases any earlier player first, so only one recording plays at a time. The
     * row name is the other party's number: from for incoming calls, to for outgoing ones. A call
     * without a recordUrl clears the state.
     */
    fun onRecordStartClick(item: RecentsResponse) {
        viewModelScope.launch(createExceptionHandler()) {
            withContext(Dispatchers.IO) {
                releasePlayer()
                playingState.value = PlayingState(
                    isLoading = true,
                    isPlaying = false,
                    id = item.id,
                    time = item.createdAt,
                    name = if (item.isIncoming) item.from.formatPhoneNumber() else item.to.formatPhoneNumber(),
                    totalRecordTiming = item.duration,
                    currentRecordingTiming = 0L
                )
                item.recordUrl?.let { recordUrl ->
                    val path = getRecordPath.execute(item.id, recordUrl)
                    MediaPlayer.create(
                        /* context = */
                        context,
                        /* uri = */
                        Uri.parse(path)
                    ).apply {
                        isLooping = false
                        setAudioAttributes(
                            AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .build()
                        )
                        setOnCompletionListener(
                            NumberCongratsClickListener(this@ToggleCallRecViewModel, 1)
                        )
                        // Replaces the duration from the call item with the player's own, e.g.
                        // 95400 ms becomes 95 s.
                        playingState.value = playingState.value?.copy(
                            isLoading = false,
                            isPlaying = true,
                            totalRecordTiming = TimeUnit.MILLISECONDS.toSeconds(duration.toLong()),
                            path = path
                        )
                        mediaPlayer = this
                        // Called only after mediaPlayer is assigned, because startMediaPlayer does
                        // nothing while it is null.
                        startMediaPlayer()
                    }
                } ?: run {
                    playingState.value = null
                }
            }
        }
    }

    /** The recording played to its end: its player goes, and the row stays to share it from. */
    fun onRecordCompleted() {
        releasePlayer()
        playingState.value = playingState.value?.copy(isPlaying = false)
    }

    /**
     * Cancels polling before the release so the loop stops reading a player being torn down;
     * playingState is left for the caller to set.
     */
    fun releasePlayer() {
        playbackJob?.cancel()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /** Pauses the player where it is; continuePlay resumes from there. */
    fun pause() {
        mediaPlayer?.pause()
        playbackJob?.cancel()
        playingState.value = playingState.value?.copy(isPlaying = false)
    }

    /**
     * After onRecordCompleted the player is null, so resuming does nothing and the recording has
     * to be started again.
     */
    fun continuePlay() {
        if (mediaPlayer == null) return
        playingState.value = playingState.value?.copy(isPlaying = true)
        startMediaPlayer()
    }

    /** Moves the player to [position] seconds (a negative one to the start). */
    fun look(position: Long) {
        // Example: -5 becomes 0 and seeks to 0 ms; 12 seeks to 12000 ms.
        val seconds = position.coerceAtLeast(0L)
        mediaPlayer?.seekTo(TimeUnit.SECONDS.toMillis(seconds).toInt())
        playingState.value = playingState.value?.copy(currentRecordingTiming = seconds)
    }

    /**
     * Cancelling the previous job first keeps a single polling loop; toSeconds truncates, so 1750
     * ms shows as 1 s.
     */
    fun startMediaPlayer() {
        mediaPlayer?.let { player ->
            player.start()
            // Publishes the playback position every 300 ms until the job is cancelled
            playbackJob?.cancel()
            playbackJob = viewModelScope.launch {
                while (true) {
                    playingState.value = playingState.value?.copy(
                        currentRecordingTiming = TimeUnit.MILLISECONDS.toSeconds(player.currentPosition.toLong())
                    )
                    delay(300)
                }
            }
        }
    }

    /**
     * Turning recording off is always sent. Turning it on is sent only when the API reports an
     * active subscription; otherwise this waits for the first non-null user number and emits the
     * paywall event with its details.
     */
    fun switch(id: String, isEnable: Boolean) {
        viewModelScope.launch(createExceptionHandler()) {
            baseProgress.value = true
            getIdentity.onlyFromApi().let { response ->
                if (response.isSubscriptionActive || !isEnable) {
                    toggleCallRec.execute(id, isEnable)
                } else {
                    flowUserNumber(id).filterNotNull().first().let { response ->
                        events.emit(
                            ViewEvent.ToSelectNumberPaywall(
                                number = response.number,
                                numberType = response.numberType,
                                countryCode = response.countryCode,
                                provider = response.provider
                            )
                        )
                    }
                }
            }
        }.invokeOnCompletion {
            // Runs on success, failure or cancellation, so the progress flag is always cleared.
            baseProgress.value = false
        }
    }

    /**
     * Enables recording without the subscription check that switch makes.
     */
    fun turnOnCallRec(id: String) {
        viewModelScope.launch(createExceptionHandler()) {
            baseProgress.value = true
            toggleCallRec.execute(id, true)
        }.invokeOnCompletion {
            baseProgress.value = false
        }
    }

    /**
     * A number that is not in the list reports recording as disabled.
     */
    fun updateCallRec(id: String) {
        viewModelScope.launch(createExceptionHandler()) {
            val userNumber = getUserNumbers.execute(true)
                .first()
                .find { it.id == id }


            callRecEnabled.value = userNumber?.isRecordingEnabled == true
        }
    }

    /**
     * Frees the native player and its polling job along with the ViewModel.
     */
    override fun onCleared() {
        releasePlayer()
        super.onCleared()
    }
}
