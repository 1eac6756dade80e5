/*
 * Defines the state and messages of the voice cloning screen: the loaded voice characters with
 * their loading status, the screen's own choices and generation progress, the events the screen
 * sends its view model and the one-shot effects sent back to its fragment. VoiceCloningUiState
 * nests CharactersState and VoiceCloningScreenState, so one object describes the whole screen.
 */
package unnamed

import com.dorvorio.onphone.data.network.api.SpeechResponse
import com.dorvorio.onphone.domain.model.ai.UploadFileStatus
import com.dorvorio.onphone.viewmodel.ai.feature.LoadingStatus
import com.google.gson.annotations.Expose
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** A voice that a recorded or picked speech is re-spoken in. */
data class VoiceCharacter(@Expose val id: Long, @Expose val name: String)

/**
 * Starts as LOADING with no characters, so a new screen shows loading before any list arrives.
 */
data class CharactersState(
    val characters: List<VoiceCharacter> = emptyList(),
    val requestState: LoadingStatus = LoadingStatus.LOADING,
)

/**
 * Two cases, in progress or done with the server's SpeechResponse; VoiceCloningScreenState holds
 * null before either.
 */
sealed interface SpeechGenerationState

data object SpeechGenerationLoading : SpeechGenerationState

data class SpeechGenerationSuccess(val result: SpeechResponse) : SpeechGenerationState

/** The screen's own choices: the chosen voice, the sample, the generation and the queued messages. */
data class VoiceCloningScreenState(
    val selectedCharacter: VoiceCharacter? = null,
    val uploadFileStatus: UploadFileStatus? = null,
    val isLoading: Boolean = false,
    val generationState: SpeechGenerationState? = null,
    val dialog: Int? = null,
    val messages: ImmutableList<String> = persistentListOf(),
)

/**
 * Every field has a default, so VoiceCloningUiState() is a valid starting screen: nothing chosen,
 * characters loading, amplitude 0.
 */
data class VoiceCloningUiState(
    val selectedCharacter: VoiceCharacter? = null,
    val charactersState: CharactersState = CharactersState(),
    val characterListError: Throwable? = null,
    val screenState: VoiceCloningScreenState = VoiceCloningScreenState(),
    val amplitude: Int = 0,
)

/** What the voice cloning screen asks of its view model. */
sealed interface VoiceCloningUiEvent

/**
 * Lets code name the same event type by either name.
 */
typealias VoiceCloningEvent = VoiceCloningUiEvent

data object OnGenerationResultDismissed : VoiceCloningUiEvent

data class OnCharacterSelected(val character: VoiceCharacter) : VoiceCloningUiEvent

data object OnGenerateSpeechClick : VoiceCloningUiEvent

data class OnFileSelected(val uri: android.net.Uri) : VoiceCloningUiEvent

data object OnDialogDismissed : VoiceCloningUiEvent

/**
 * Internal, so only this module can send recording actions.
 */
internal data class OnAudioRecordingAction(val action: com.dorvorio.onphone.ui.model.AudioRecordingAction) : VoiceCloningUiEvent

data object OnCloseClick : VoiceCloningUiEvent

data object OnFileRemoved : VoiceCloningUiEvent

data object OnMessageShown : VoiceCloningUiEvent

/** One-shot effects of the voice cloning screen for its fragment. */
sealed interface VoiceCloningUiEffect

data object ShowForbiddenError : VoiceCloningUiEffect

data object ShowLimitReached : VoiceCloningUiEffect

data object CloseScreen : VoiceCloningUiEffect
