/*
 * Backs the voicemail settings screen for one number: it turns the number's stored settings into a
 * UiState, plays back the saved greeting, records a new one into the cache directory and sends
 * changes through SetUpVoiceMail. Each emission from flowUserNumber rebuilds UiState in full, and
 * user actions change it later through copy(). Playback uses mediaPlayer, playJob and playingState
 * together, so stopMediaPlayer() has to run before a new player is created. One-off actions such
 * as sharing a file or opening the hours editor go out on eventFlow. Server calls set baseProgress
 * to true and reset it in a finally block, so it is cleared even when the call throws.
 */
package com.dorvorio.onphone.viewmodel

import android.app.Application
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.domain.model.VoicemailType
import com.dorvorio.onphone.domain.model.response.BusinessHoursResponse
import com.dorvorio.onphone.domain.usecase.FlowUserNumber
import com.dorvorio.onphone.domain.usecase.GetRecordPath
import com.dorvorio.onphone.domain.usecase.SetUpVoiceMail
import com.dorvorio.onphone.ui.list.item.BusinessHourItem
import com.dorvorio.onphone.utils.extensions.collectNotNullIn
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class VoicemailViewModel(
    flowUserNumber: FlowUserNumber,
    private val application: Application,
    private val numberId: String,
    private val setUpVoiceMail: SetUpVoiceMail,
    private val getRecordPath: GetRecordPath,
) : BaseViewModel() {
    /**
     * Monday-to-seven template with 09:00–18:00 on every day; it is read only to fill days missing
     * from the stored list, and is always copied with isEnabled = false.
     */
    private val defaultBusinessHours = listOf(
        BusinessHoursResponse(day = 1, from = "09:00", to = "18:00"),
        BusinessHoursResponse(day = 2, from = "09:00", to = "18:00"),
        BusinessHoursResponse(day = 3, from = "09:00", to = "18:00"),
        BusinessHoursResponse(day = 4, from = "09:00", to = "18:00"),
        BusinessHoursResponse(day = 5, from = "09:00", to = "18:00"),
        BusinessHoursResponse(day = 6, from = "09:00", to = "18:00"),
        BusinessHoursResponse(day = 7, from = "09:00", to = "18:00"),
    )
    val uiState = MutableStateFlow(UiState())
    val uiStateLiveData = uiState.asLiveData()

    /**
     * No replay or extra buffer, so an event emitted while nothing collects eventFlow is dropped
     * rather than queued.
     */
    private val events = MutableSharedFlow<VoicemailEvent>()
    val eventFlow = events.asSharedFlow()

    /**
     * Recording and playback handles shared between the methods below; recordPath holds the file
     * of the most recent startRecording() call.
     */
    var recorder: com.garretor.androidmp3recorder.Mp3Recorder? = null
    var mediaPlayer: MediaPlayer? = null
    var playJob: Job? = null
    var recordPath: String? = null

    /**
     * Null until a greeting is first played; timings are whole seconds.
     */
    val playingState = MutableStateFlow<PlayingState?>(null)
    val playingStateLiveData = playingState.asLiveData()

    init {
        // Every non-null emission replaces UiState in full, which also resets isRecording to false
        // and discards any voicemailType chosen locally.
        flowUserNumber(numberId).collectNotNullIn(viewModelScope) { userNumber ->
            val businessHours = if (userNumber.isBusinessHoursEnabled) {
                // A missing day's disabled default is inserted at that day's index if the list is
                // already that long, otherwise it is appended, so the days stay in order and no
                // stored day is overwritten. For example, an empty list becomes all seven days,
                // each disabled.
                userNumber.businessHours.orEmpty().toMutableList().also {
                    // Fill in every day that is missing with a disabled default entry
                    for (index in defaultBusinessHours.indices) {
                        val item = defaultBusinessHours[index]
                        if (!it.any { it.day == item.day }) {
                            if (index >= it.size) {
                                it.add(item.copy(isEnabled = false))
                            } else {
                                it.add(index, item.copy(isEnabled = false))
                            }
                        }
                    }
                }
            } else {
                emptyList()
            }
            uiState.value = UiState(
                isVoicemailEnabled = userNumber.isVoiceMailEnabled,
                voicemailType = userNumber.voiceMailType,
                voicemailLanguage = userNumber.voiceMailLanguage,
                isBusinessHoursEnabled = userNumber.isBusinessHoursEnabled,
                audio = userNumber.voiceMailAudio,
                isRecording = false,
                businessHours = businessHours,
                businessHourItems = businessHours.map { item ->
                    BusinessHourItem(
                        day = item.day,
                        from = item.from,
                        to = item.to,
                        isEnabled = item.isEnabled,
                        onClick = {
                            viewModelScope.launch {
                                // The click handler captures this emission's list, so the editor
                                // receives the filled-in seven-day list and the tapped day number.
                                events.emit(
                                    VoicemailEvent.ToBusinessHoursSettings(
                                        selected = item.day,
                                        businessHours = businessHours,
                                    )
                                )
                            }
                        }
                    )
                }
            )
        }
    }

    fun onRecordShare() {
        // The path is set only once greeting playback has been prepared, so nothing is shared
        // before then.
        val path = playingState.value?.path ?: return

        viewModelScope.launch {
            events.emit(VoicemailEvent.ShareFile(File(path)))
        }
    }

    fun onGreetingsStartClick() {
        viewModelScope.launch(createExceptionHandler()) {
            // Stops the previous player before the audio check, so tapping with no audio still
            // stops playback.
            stopMediaPlayer()
            val audio = uiState.value.audio ?: return@launch
            var state = playingState.value
            playingState.value = PlayingState(
                isLoading = true,
                id = audio,
                isPlaying = false,
                currentRecordingTiming = 0L,
            )
            // The audio id is passed as both arguments, and the resolved path is later reused by
            // onRecordShare().
            val path = getRecordPath.execute(audio, audio)
            val mp = MediaPlayer.create(application, Uri.parse(path))
            mp.isLooping = false
            mp.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            mp.setOnCompletionListener(VoicemailPlaybackListener(this@VoicemailViewModel))
            // Duration is truncated to whole seconds, for example 65400 ms gives 65.
            playingState.value = playingState.value?.copy(
                isLoading = false,
                isPlaying = true,
                path = path,
                totalRecordTiming = TimeUnit.MILLISECONDS.toSeconds(mp.duration.toLong()),
            )
            mediaPlayer = mp
            startMediaPlayer()
        }
    }

    fun toggleVoicemail(enabled: Boolean) {
        viewModelScope.launch(createExceptionHandler()) {
            try {
                baseProgress.value = true
                setUpVoiceMail.toggleVoiceMail(numberId = numberId, isEnabled = enabled)
            } finally {
                baseProgress.value = false
            }
        }
    }

    /** Records the greeting into an .mp3 file in the cache directory (RECORD_AUDIO granted). */
    fun startRecording() {
        // The timestamp name gives each recording its own file, so a new recording does not
        // overwrite an older one.
        val mp3File = File(application.cacheDir, "${System.currentTimeMillis()}.mp3")
        recordPath = mp3File.absolutePath
        val recorder = com.garretor.androidmp3recorder.Mp3Recorder(mp3File)
        try {
            recorder.startRecording()
            uiState.value = uiState.value.copy(isRecording = true)
        } catch (error: IOException) {
            Timber.e(error)
        }
        this.recorder = recorder
    }

    /**
     * Only uploads the file at path; the recorder and isRecording are not changed here, and
     * isRecording goes back to false only when the number flow emits again.
     */
    fun stopRecording(path: String) {
        viewModelScope.launch(createExceptionHandler()) {
            try {
                baseProgress.value = true
                setUpVoiceMail.uploadGreetings(numberId = numberId, path = path)
            } finally {
                baseProgress.value = false
            }
        }
    }

    fun stopMediaPlayer() {
        // The job is cancelled before release because the polling loop reads currentPosition, and
        // reading it from a released player throws.
        playJob?.cancel()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    fun startMediaPlayer() {
        val player = mediaPlayer ?: return
        player.start()
        // Poll the playback position while playing
        playJob = viewModelScope.launch {
            while (true) {
                playingState.value = playingState.value?.copy(
                    currentRecordingTiming = TimeUnit.MILLISECONDS.toSeconds(player.currentPosition.toLong())
                )
                delay(300L)
            }
        }
    }

    fun toggleVoicemailType(type: VoicemailType) {
        // The value comes from the LiveData, which can be null; then both values below are null
        // and only the local branch runs.
        val state = uiStateLiveData.value
        val voicemailLanguage = state?.voicemailLanguage
        val audio = state?.audio

        // The server is called only when the chosen type has what it needs, a language for Default
        // or recorded audio for Custom; otherwise, for example choosing Custom before any
        // recording exists, only the screen state changes.
        if ((type == VoicemailType.Default && voicemailLanguage != null) || (type == VoicemailType.Custom && audio != null)) {
            viewModelScope.launch(createExceptionHandler()) {
                try {
                    baseProgress.value = true
                    setUpVoiceMail.toggleVoiceMailType(numberId, type, voicemailLanguage)
                } finally {
                    baseProgress.value = false
                }
            }
        } else {
            uiState.value = uiState.value.copy(voicemailType = type)
        }
    }

    override fun onCleared() {
        stopMediaPlayer()
        // Also clears the recorder reference so the cleared ViewModel no longer holds it.
        recorder?.isRecording = false
        recorder = null
        super.onCleared()
    }

    sealed class VoicemailEvent {
        data class ShareFile(val file: File) : VoicemailEvent()
        data class ToBusinessHoursSettings(val selected: Int, val businessHours: List<BusinessHoursResponse>) :
            VoicemailEvent()
    }

    /**
     * id is the audio identifier being played, path is set once the file has been resolved, and
     * both timings are in seconds.
     */
    data class PlayingState(
        val isLoading: Boolean,
        val id: String,
        val isPlaying: Boolean,
        val path: String? = null,
        val currentRecordingTiming: Long,
        val totalRecordTiming: Long = 0L,
    )

    /**
     * The defaults are what the screen shows before the first number emission arrives.
     */
    data class UiState(
        val isVoicemailEnabled: Boolean = false,
        val voicemailType: VoicemailType = VoicemailType.Default,
        val voicemailLanguage: String? = null,
        val isBusinessHoursEnabled: Boolean = false,
        val audio: String? = null,
        val isRecording: Boolean = false,
        val businessHours: List<BusinessHoursResponse> = emptyList(),
        val businessHourItems: List<BusinessHourItem> = emptyList()
    )
}
