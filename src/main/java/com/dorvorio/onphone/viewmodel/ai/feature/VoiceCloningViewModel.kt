/*
 * Runs a voice-cloning screen: an audio sample is picked as a file or recorded, uploaded, and then
 * sent with a chosen character to the use case to generate speech. Screen-local data lives in the
 * private screenState, which uiState merges with the character list, list errors and recorder
 * amplitude into one StateFlow for the UI. User actions enter through onUiEvent, while one-shot
 * effects such as closing or error dialogs go out through uiEffectFlow. Generation needs an
 * uploaded file in uploadFileStatus first, and without one it returns to idle without an error.
 */
package com.dorvorio.onphone.viewmodel.ai.feature

import android.app.Application
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.network.exceptions.ForbiddenException
import com.dorvorio.onphone.data.network.exceptions.NoInternetConnectionException
import com.dorvorio.onphone.domain.usecase.ai.VoiceCloningUseCase
import com.dorvorio.onphone.ui.model.AudioRecordingAction
import com.dorvorio.onphone.ui.utils.AudioRecorder
import com.dorvorio.onphone.viewmodel.BaseViewModel
import com.dorvorio.onphone.viewmodel.ai.launchSafely
import java.io.File
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.CharactersState
import unnamed.CloseScreen
import unnamed.Logger
import unnamed.OnAudioRecordingAction
import unnamed.OnCharacterSelected
import unnamed.OnCloseClick
import unnamed.OnDialogDismissed
import unnamed.OnFileRemoved
import unnamed.OnFileSelected
import unnamed.OnGenerateSpeechClick
import unnamed.OnGenerationResultDismissed
import unnamed.OnMessageShown
import unnamed.ShowForbiddenError
import unnamed.ShowLimitReached
import unnamed.SpeechGenerationLoading
import unnamed.SpeechGenerationSuccess
import unnamed.VoiceCloningScreenState
import unnamed.VoiceCloningUiEffect
import unnamed.VoiceCloningUiEvent
import unnamed.VoiceCloningUiState

class VoiceCloningViewModel(
    private val voiceCloningUseCase: VoiceCloningUseCase,
    application: Application
) : BaseViewModel() {

    /**
     * Has no replay, so an effect emitted while nothing collects uiEffectFlow is dropped rather
     * than kept for a later collector.
     */
    private val uiEffects = MutableSharedFlow<VoiceCloningUiEffect>()
    val uiEffectFlow = uiEffects.asSharedFlow()

    private val screenState = MutableStateFlow(VoiceCloningScreenState())
    /**
     * Passed to the use case on each generation. It is set to true only after a limit-reached
     * BadRequestException and goes back to false after a call that succeeds.
     */
    private val voiceShared = MutableStateFlow(false)

    /**
     * Runs in viewModelScope and reports its own failures through handleException, like the rest
     * of this view model.
     */
    private val audioRecorder = AudioRecorder(
        context = application,
        viewModelScope,
        ::handleException
    )

    /**
     * Emits VoiceCloningUiState() until all four sources have emitted. With no selection the first
     * character is shown, so for a list [A, B] the selected character is A. Eagerly starts
     * collecting as soon as the view model exists.
     */
    val uiState = combine(
        screenState,
        charactersStream(),
        voiceCloningUseCase.speechRepository.getCharacterListError(),
        audioRecorder.amplitude
    ) { screenState, characters, errors, amplitude ->
        VoiceCloningUiState(
            selectedCharacter = screenState.selectedCharacter ?: characters.characters.firstOrNull(),
            charactersState = characters,
            characterListError = errors,
            screenState = screenState,
            amplitude = amplitude
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, VoiceCloningUiState())

    init {
        launchSafely {
            // When a recording result carries a file, its uri goes through the same upload path as
            // a picked file; any other result resets the recorder.
            audioRecorder.recordingUiState.collect { result ->
                val file = result.file
                if (file != null) {
                    onSelectFile(file.uri)
                } else {
                    audioRecorder.reset()
                }
            }
        }
    }

    override fun onCleared() {
        // Releases the recorder when the view model is destroyed.
        audioRecorder.cleanup()
    }

    override fun onConnectionEnabled() {
        // Refetches on reconnect only if no characters have loaded yet, so a filled list is not
        // requested again.
        if (uiState.value.charactersState.characters.isEmpty()) {
            launchSafely {
                voiceCloningUseCase.speechRepository.fetchCharacters()
            }
        }
    }

    /**
     * Pairs the cached character list with the request state that loadingFlow builds around
     * fetchCharacters. Errors go to handleException so they do not fail uiState.
     */
    private fun charactersStream() = combine(
        voiceCloningUseCase.speechRepository.getCharacterList(),
        loadingFlow { voiceCloningUseCase.speechRepository.fetchCharacters() }
    ) { characters, requestState ->
        CharactersState(characters, requestState)
    }.catch { handleException(it) }

    fun onSelectFile(uri: Uri){
        // A second file is ignored while one is already uploaded; OnFileRemoved must clear it
        // first.
        if (screenState.value.uploadFileStatus != null) {
            Logger.debug("skip onSelectFile")
            return
        }

        launchSafely {
            screenState.update {
                it.copy(uploadFileStatus = null, isLoading = true)
            }
            // The returned file is kept as uploadFileStatus, and its uri and name are read later
            // when speech is generated.
            voiceCloningUseCase.fileRepository.uploadFile(uri).also { file ->
                screenState.update {
                    it.copy(uploadFileStatus = file, isLoading = false)
                }
            }
        }
    }

    fun onUiEvent(uiEvent: VoiceCloningUiEvent) {
        when (uiEvent) {
            OnGenerationResultDismissed -> {
                screenState.update {
                    it.copy(generationState = null)
                }
            }

            is OnCharacterSelected -> {
                screenState.update {
                    it.copy(selectedCharacter = uiEvent.character)
                }
            }

            is OnGenerateSpeechClick -> {
                // Drops a click while a generation is running, so only one request is in flight.
                if (screenState.value.generationState is SpeechGenerationLoading) {
                    return
                }
                launchSafely {
                    screenState.update {
                        it.copy(generationState = SpeechGenerationLoading)
                    }
                    try {
                        // Having no character is raised as NoInternetConnectionException. It ends
                        // in the else branch below, which resets the state and rethrows.
                        val selectedCharacter = uiState.value.selectedCharacter
                            ?: throw NoInternetConnectionException(IllegalStateException("no voice to speak in"))
                        val selectedCharacterId = selectedCharacter.id

                        val state = screenState.value
                        val file = state.uploadFileStatus?.uri
                        // A file without a name is sent with an empty voice name.
                        val voiceName = state.uploadFileStatus?.name ?: ""
                        // With nothing uploaded, the loading state is cleared and the request ends
                        // with no effect.
                        if (file == null) {
                            screenState.update {
                                it.copy(generationState = null)
                            }
                            return@launchSafely
                        }

                        val uploadResult = voiceCloningUseCase(
                            selectedCharacterId,
                            file,
                            voiceName,
                            voiceShared = voiceShared.value
                        )
                        // The flag applies to one successful call only and is cleared afterwards.
                        voiceShared.value = false

                        screenState.update {
                            it.copy(generationState = SpeechGenerationSuccess(uploadResult))
                        }
                    } catch (ex: Exception) {
                        // Resets the generation state and shows the given effect, if any
                        val onFailure: (VoiceCloningUiEffect?) -> Unit = { effect ->
                            screenState.update {
                                it.copy(generationState = null)
                            }
                            if (effect != null) {
                                // onFailure is not a suspend lambda, so the emit runs in its own
                                // coroutine.
                                viewModelScope.launch {
                                    uiEffects.emit(effect)
                                }
                            }
                        }
                        when (ex) {
                            is ForbiddenException -> {
                                onFailure(ShowForbiddenError)
                            }

                            is BadRequestException -> {
                                // Only an error body of type ErrorBody provides a code. Any other
                                // body gives null and is handled as an unknown bad request.
                                val error = (ex.errorBody as? ErrorBody)?.code

                                if (error == "error.speech_generations_limit_reached"
                                    || error == "error.daily_outgoing_messages_limit_reached"
                                ) {
                                    // The next attempt then passes voiceShared = true to the use
                                    // case.
                                    voiceShared.value = true
                                    onFailure(ShowLimitReached)
                                } else {
                                    onFailure(null)
                                    // The state is reset first, and the exception is rethrown so
                                    // launchSafely handles it like any other failure.
                                    throw ex
                                }
                            }

                            else -> {
                                onFailure(null)
                                throw ex
                            }
                        }
                    }
                }
            }

            is OnFileSelected -> {
                onSelectFile(uri = uiEvent.uri)
            }

            OnDialogDismissed -> {
                screenState.update {
                    it.copy(dialog = null)
                }
            }

            is OnAudioRecordingAction -> {
                when (uiEvent.action) {
                    AudioRecordingAction.START -> {
                        // Uses a fixed name in the cache directory, so each new recording writes
                        // over the previous one.
                        val file = File(audioRecorder.context.cacheDir, "my_voice".plus(".wav"))
                        audioRecorder.start(outputFile = file, "voiceCloning")
                    }

                    // When stopping gives a file it is uploaded like a picked one. A null result
                    // does nothing.
                    AudioRecordingAction.STOP -> audioRecorder.stopAndReturnFile()
                        ?.also {
                            onSelectFile(it.uri)
                        }

                    else -> Unit
                }
            }

            OnCloseClick -> {
                viewModelScope.launch {
                    // Closing goes through an effect, so the UI that collects uiEffectFlow does
                    // the navigation.
                    uiEffects.emit(CloseScreen)
                }
            }

            OnFileRemoved -> {
                screenState.update {
                    it.copy(uploadFileStatus = null)
                }
            }

            OnMessageShown -> screenState.update {
                // Messages act as a queue: once the head is shown it is dropped and the next one
                // becomes current.
                it.copy(messages = it.messages.drop(1).toImmutableList())
            }
        }
    }

    /** A recording still running when the screen pauses ends and is taken as the sample. */
    fun onPause() = onUiEvent(OnAudioRecordingAction(AudioRecordingAction.STOP))
}
