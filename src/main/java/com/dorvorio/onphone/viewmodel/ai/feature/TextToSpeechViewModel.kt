/*
 * Drives a text-to-speech screen. UI events arrive through onUiEvent, update a private state flow,
 * and start coroutines that call the use case to generate text or speech. That state is combined
 * with character, language and voice streams from the repository into uiState, which also picks
 * the default language and voice. One-off effects, such as navigation or asking for a speech name,
 * go out through uiEventFlow. A shared limitReached flag is set when the server reports a limit,
 * passed into the next generation call, and cleared after any call that succeeds.
 */
package com.dorvorio.onphone.viewmodel.ai.feature

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.network.exceptions.ForbiddenException
import com.dorvorio.onphone.data.network.exceptions.NoInternetConnectionException
import com.dorvorio.onphone.domain.model.ai.QuickTextQueryType
import com.dorvorio.onphone.domain.usecase.ai.TextToSpeechUseCase
import com.dorvorio.onphone.viewmodel.BaseViewModel
import com.dorvorio.onphone.viewmodel.ai.launchSafely
import java.text.SimpleDateFormat
import java.util.Date
import unnamed.RenameTarget
import java.util.Locale
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TextToSpeechViewModel(
    private val useCase: TextToSpeechUseCase
) : BaseViewModel() {
    /**
     * With no replay, an effect emitted while nothing collects is lost rather than kept for a
     * later collector.
     */
    private val _uiEventFlow = MutableSharedFlow<TextToSpeechEffect>()
    val uiEventFlow: SharedFlow<TextToSpeechEffect> = _uiEventFlow.asSharedFlow()

    /**
     * Holds only the user's choices and the generation results; language and voice stay null until
     * chosen, and uiState fills in defaults for them.
     */
    private val state = MutableStateFlow(TextToSpeechState())

    /**
     * Pairs the cached characters with the status of a refresh, so the screen gets data and
     * loading state together; upstream errors go to handleException in catch.
     */
    private val charactersStream =
        combine(
            useCase.repository.charactersFlow(),
            loadingFlow { useCase.repository.refreshCharacters() }
        ) { characters, status -> LoadableData(characters, status) }
            .catch { e -> handleException(e) }

    /**
     * Read once when the view model is created, so a later locale change does not alter the
     * default language.
     */
    private val locale = Locale.getDefault()

    private val languagesStream =
        combine(
            useCase.repository.languagesFlow(),
            loadingFlow { useCase.repository.refreshLanguages() }
        ) { languages, status -> LoadableData(languages, status) }
            .catch { e -> handleException(e) }

    private val voicesStream = useCase.repository.voicesFlow()

    /**
     * Set by handleError when a limit code arrives and cleared after the next success; its current
     * value goes into each generation call.
     */
    private val limitReached = MutableStateFlow(false)

    /**
     * Started eagerly in viewModelScope, but combine emits only after all four sources have
     * emitted once; until then the empty default state is shown.
     */
    val uiState =
        combine(
            state,
            charactersStream,
            languagesStream,
            voicesStream
        ) { state, characters, languages, voices ->
            // Falls back to the device language, then English, then the first available language;
            // none while the lists are still empty.
            val language = state.language ?: languages.data.firstOrNull { it.code == locale.language }
            ?: languages.data.firstOrNull { it.code == Locale.US.language } ?: languages.data.firstOrNull()
            // Example: with no chosen voice and characters [A, B], A is used; with no characters
            // the voice is null.
            val voice = state.voice ?: characters.data.firstOrNull()
            TextToSpeechUiState(
                voice = voice,
                language = language,
                languages = languages,
                characters = characters,
                voices = voices,
                state = state
            )
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, TextToSpeechUiState())

    override fun onConnectionEnabled() {
        // Reads the current snapshot, so only lists that are still empty are refreshed on
        // reconnect.
        if (uiState.value.characters.data.isEmpty()) {
            launchSafely { useCase.repository.refreshCharacters() }
        }
        if (uiState.value.languages.data.isEmpty()) {
            launchSafely { useCase.repository.refreshLanguages() }
        }
    }

    fun onUiEvent(event: TextToSpeechEvent) {
        when (event) {
            is TextToSpeechEvent.TextChanged -> state.update { it.copy(voice = event.value) }
            is TextToSpeechEvent.LanguageChanged -> state.update { it.copy(language = event.value) }
            is TextToSpeechEvent.GenerateText -> {
                // Drops repeated requests while a text generation is still loading.
                if (state.value.resultText is TextGenerationStatus.Loading) return
                onGenerateText(event.type, event.text, event.query)
            }

            TextToSpeechEvent.ResetText -> state.update { it.copy(resultText = null) }
            is TextToSpeechEvent.GenerateSpeech -> {
                // Drops repeated requests while speech is still being generated.
                if (state.value.speechStatus is SpeechGenerationStatus.Loading) return
                onGenerateSpeech(event)
            }

            TextToSpeechEvent.ResetSpeech -> state.update { it.copy(speechStatus = null) }
            // Only a generated speech is saved; the fragment asks for its name.
            TextToSpeechEvent.SaveSpeech -> if (state.value.speechStatus is SpeechGenerationStatus.Done) {
                // NameSubject implements TextToSpeechEffect, so it travels through the same effect
                // flow as navigation.
                viewModelScope.launch { _uiEventFlow.emit(NameSubject.TTS_NAME) }
            }
            TextToSpeechEvent.DismissDialog -> state.update { it.copy(dialog = null) }
            // drop(1) on an empty history gives an empty list, so Retry then changes nothing.
            TextToSpeechEvent.Retry -> state.update { it.copy(history = it.history.drop(1).toImmutableList()) }
            TextToSpeechEvent.Back -> viewModelScope.launch { _uiEventFlow.emit(TextToSpeechEffect.Navigate) }
        }
    }

    /** What the fragment asks a name for. */
    enum class NameSubject : TextToSpeechEffect {
        TTS_NAME
    }

    /** The name a new speech is offered: its voice and the time now. */
    fun createTtsFileName(): String =
        listOfNotNull(uiState.value.voice?.name, SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date())).joinToString(" ")

    /** Saves the generated speech under [name]. */
    fun saveTts(name: String) {
        // The safe cast gives null for Loading or a null status, so only a finished speech can be
        // named.
        val speech = (state.value.speechStatus as? SpeechGenerationStatus.Done)?.result ?: return
        // speech is captured before launching, so a later reset of speechStatus does not change
        // which speech gets the name.
        launchSafely { useCase.repository.rename(RenameTarget.Speech(speech.id, name), name) }
    }

    private fun onGenerateSpeech(event: TextToSpeechEvent.GenerateSpeech) {
        launchSafely {
            // Set inside the coroutine, so Loading appears only once it starts.
            state.update { it.copy(speechStatus = SpeechGenerationStatus.Loading) }
            try {
                val locale = uiState.value.language?.code
                val voice = uiState.value.voice?.id
                if (locale == null || voice == null) {
                    // This goes through handleError's last branch: the status is reset and the
                    // exception is rethrown.
                    throw NoInternetConnectionException(IllegalStateException("No language or voice to speak in"))
                }
                // Language and voice come from uiState, so when nothing was chosen, the defaults
                // it picked are the ones sent.
                val result = useCase.generate(event.text, voice, locale, limitReached.value)
                limitReached.value = false
                state.update { it.copy(speechStatus = SpeechGenerationStatus.Done(result)) }
            } catch (e: Exception) {
                // Clears the loading status on every error; a dialog is set only for forbidden or
                // limit errors, otherwise null.
                handleError(e) { dialog -> state.update { it.copy(speechStatus = null, dialog = dialog) } }
            }
        }
    }

    private fun onGenerateText(
        type: QuickTextQueryType?,
        text: String?,
        query: TextToSpeechQuery?
    ) {
        launchSafely {
            // Shows the query at once: a quick type wins over a free query, so with both set the
            // result is TextToSpeechQuery(type).
            state.update {
                it.copy(
                    generatedText = type?.let { queryType -> TextToSpeechQuery(queryType) } ?: query,
                    resultText = TextGenerationStatus.Loading
                )
            }

            try {
                // Example: code "en" becomes "En"; with no language the loading status is cleared
                // and the coroutine ends without calling the use case.
                val locale = uiState.value.language?.let { it.code.capitalize(Locale.US) }
                    ?: run {
                        state.update { it.copy(resultText = null) }
                        return@launchSafely
                    }
                val result = useCase.generateText(type, locale, 3000, text, limitReached.value)
                limitReached.value = false
                state.update {
                    it.copy(
                        generatedText = when {
                            // The result is attached to whichever query was shown, and a free
                            // query keeps its type and text.
                            type != null -> TextToSpeechQuery(type, result)
                            query != null -> TextToSpeechQuery(query.type, query.text, result)
                            else -> null
                        },
                        resultText = TextGenerationStatus.Done(result)
                    )
                }
            } catch (e: Exception) {
                handleError(e) { dialog -> state.update { it.copy(resultText = null, dialog = dialog) } }
            }
        }
    }

    /**
     * Maps a failure to a dialog through onEvent, which each caller uses to clear its own loading
     * status. Only forbidden and the two limit codes are absorbed; any other exception is reported
     * with a null dialog and rethrown out of the launchSafely block.
     */
    private fun handleError(
        e: Exception,
        onEvent: (TextToSpeechDialog?) -> Unit,
    ) {
        when (e) {
            is ForbiddenException -> onEvent.invoke(TextToSpeechDialog.Forbidden)
            is BadRequestException -> {
                // The code is read only when errorBody is an ErrorBody; otherwise it is null and
                // falls to the rethrow branch.
                when ((e.errorBody as? ErrorBody)?.code) {
                    "error.speech_generations_limit_reached", "error.daily_outgoing_messages_limit_reached" -> {
                        // Remembered so that the next generation request tells the use case the
                        // limit was hit.
                        limitReached.value = true
                        onEvent.invoke(TextToSpeechDialog.LimitReached)
                    }

                    else -> {
                        onEvent.invoke(null)
                        throw e
                    }
                }
            }

            else -> {
                onEvent.invoke(null)
                throw e
            }
        }
    }
}
