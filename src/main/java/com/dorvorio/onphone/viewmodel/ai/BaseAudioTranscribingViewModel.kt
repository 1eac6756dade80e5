/*
 * Base view model that records audio and turns it into text for a subclass. Recording starts and
 * stops through handleAction. A stop that yields a file, or a recorder UI state that carries one,
 * launches transcribe with the matching cursor. Non-blank text reaches onTranscribed, an
 * untranscribable-audio error becomes a TranscriptionFailed event on eventFlow, and onReset runs
 * after each transcription job ends.
 */
package com.dorvorio.onphone.viewmodel.ai

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.ai.AiChatRepository
import com.dorvorio.onphone.domain.model.error.CommonError
import com.dorvorio.onphone.ui.model.AudioRecordingAction
import com.dorvorio.onphone.ui.utils.AudioRecorder
import com.dorvorio.onphone.viewmodel.BaseViewModel
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import unnamed.RecorderCallback
import unnamed.Transcription
import unnamed.TranscriptionFailed
import unnamed.TranscriptionUseCase

abstract class BaseAudioTranscribingViewModel(application: Application, val repository: TranscriptionUseCase) : BaseViewModel() {
    val recorder = AudioRecorder(application, viewModelScope, RecorderCallback(this))
    /**
     * With default settings there is no replay or buffer. A failure emitted while nothing collects
     * is dropped, and with collectors emit suspends until each has taken it.
     */
    val transcriptionEvents = MutableSharedFlow<TranscriptionFailed>()

    val eventFlow: SharedFlow<TranscriptionFailed> = transcriptionEvents.asSharedFlow()
    val recordingState = recorder.state

    init {
        launchSafely {
            recorder.recordingUiState.onEach { value ->
                val result = value!!
                // A state carrying a file starts transcription with its own cursor. onReset runs
                // once that job completes, whether it succeeded, failed or was cancelled.
                result.file?.let {
                    launchSafely {
                        transcribe(it, result.cursor)
                    }.invokeOnCompletion { onReset() }
                } ?: run {
                    // A state without a file only resets the recorder.
                    recorder.reset()
                }
            }.collect()
        }
    }

    public override fun onCleared() {
        recorder.cleanup()
    }

    internal fun handleAction(action: AudioRecordingAction, cursor: String) {
        when (action) {
            // Every recording goes to the same file name in the cache directory.
            AudioRecordingAction.START -> recorder.start(File(recorder.context.cacheDir, "transcription.wav"), cursor)
            AudioRecordingAction.STOP -> {
                // STOP transcribes only when the recorder hands back a recording; a null result
                // does nothing.
                recorder.stopAndReturnFile()?.let {
                    launchSafely {
                        transcribe(it, cursor)
                    }.invokeOnCompletion { onReset() }
                }
            }

            else -> {}
        }
    }

    /**
     * Hook run after every transcription job finishes; it does nothing by default.
     */
    open fun onReset() {}

    /**
     * Called only with non-blank text, together with the cursor that came with the recording.
     */
    abstract fun onTranscribed(transcription: Transcription)

    private suspend fun transcribe(audio: AudioRecorder.Recording, cursor: String) {
        try {
            // The use case's repository must be an AiChatRepository. A null or blank result leads
            // to no callback.
            val transcription = (repository.chatRepository as AiChatRepository).transcribe(audio.uri)
            transcription?.let {
                if (it.isBlank()) {
                    return@let
                }
                onTranscribed(Transcription(it, cursor))
            }
        } catch (e: Exception) {
            // Audio the server cannot transcribe is reported as an event instead of an error
            if (e is BadRequestException && (e.errorBody as? CommonError)?.error == "error.cannot_transcribe_audio") {
                transcriptionEvents.emit(TranscriptionFailed)
            } else {
                // Any other exception, including other bad requests, propagates to the launching
                // coroutine.
                throw e
            }
        }
    }
}
