package com.dorvorio.onphone.viewmodel.ai.feature

import com.dorvorio.onphone.data.database.model.AiGeneratedSpeechEntity
import com.dorvorio.onphone.data.database.model.ai.VoiceLanguageEntity
import com.dorvorio.onphone.data.network.api.SpeechResponse
import com.dorvorio.onphone.data.network.api.VoiceCharacterResponse
import com.dorvorio.onphone.domain.model.ai.QuickTextQueryType
import com.google.gson.annotations.Expose
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** One-shot effects of the text-to-speech screen for its fragment; the fragment handles those it knows. */
interface TextToSpeechEffect {
    data object Navigate : TextToSpeechEffect
}

/** What the text-to-speech screen asks of its view model. */
sealed interface TextToSpeechEvent {
    /** Another voice to speak in. */
    data class TextChanged(val value: VoiceCharacterResponse) : TextToSpeechEvent

    data class LanguageChanged(val value: VoiceLanguageEntity) : TextToSpeechEvent

    /** The AI writes a text: a quick one of [type], or one about [text], or [query] again. */
    data class GenerateText(val type: QuickTextQueryType?, val text: String?, val query: TextToSpeechQuery?) : TextToSpeechEvent

    data object ResetText : TextToSpeechEvent

    data class GenerateSpeech(val text: String) : TextToSpeechEvent

    data object ResetSpeech : TextToSpeechEvent

    /** The generated speech is to be saved under a name. */
    data object SaveSpeech : TextToSpeechEvent

    data object DismissDialog : TextToSpeechEvent

    data object Retry : TextToSpeechEvent

    data object Back : TextToSpeechEvent
}

/** A text the AI was asked to write, and what it wrote. */
data class TextToSpeechQuery(val type: QuickTextQueryType, val text: String? = null, val result: String? = null)

sealed interface TextGenerationStatus {
    data object Loading : TextGenerationStatus

    data class Done(val result: String) : TextGenerationStatus
}

sealed interface SpeechGenerationStatus {
    data object Loading : SpeechGenerationStatus

    data class Done(val result: SpeechResponse) : SpeechGenerationStatus
}

/** The dialogs the screen shows instead of a result: subscription needed, or the day's limit reached. */
enum class TextToSpeechDialog { Forbidden, LimitReached }

/** The AI service's 400 body. */
data class ErrorBody(@Expose val code: String?)

/** The screen's own choices and results; the voice and language fall back to defaults while null. */
data class TextToSpeechState(
    val voice: VoiceCharacterResponse? = null,
    val language: VoiceLanguageEntity? = null,
    val generatedText: TextToSpeechQuery? = null,
    val resultText: TextGenerationStatus? = null,
    val speechStatus: SpeechGenerationStatus? = null,
    val dialog: TextToSpeechDialog? = null,
    val history: ImmutableList<TextToSpeechQuery> = persistentListOf(),
)

enum class LoadingStatus { LOADING, LOADED }

/** A list and whether it is still being read. */
data class LoadableData<T>(val data: List<T> = emptyList(), val status: LoadingStatus = LoadingStatus.LOADING)

/** Loading until [load] has run, then loaded; a failure of [load] ends the flow with it. */
fun loadingFlow(load: suspend () -> Unit): Flow<LoadingStatus> = flow {
    emit(LoadingStatus.LOADING)
    load()
    emit(LoadingStatus.LOADED)
}

data class TextToSpeechUiState(
    val voice: VoiceCharacterResponse? = null,
    val language: VoiceLanguageEntity? = null,
    val languages: LoadableData<VoiceLanguageEntity> = LoadableData(),
    val characters: LoadableData<VoiceCharacterResponse> = LoadableData(),
    val voices: List<AiGeneratedSpeechEntity> = emptyList(),
    val state: TextToSpeechState = TextToSpeechState(),
)
