package com.dorvorio.onphone.data.repository.ai

import com.dorvorio.onphone.data.database.model.AiGeneratedSpeechEntity
import com.dorvorio.onphone.data.database.model.ai.VoiceLanguageEntity
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.data.network.api.SpeechApi
import com.dorvorio.onphone.data.network.api.SpeechRequest
import com.dorvorio.onphone.data.network.api.SpeechResponse
import com.dorvorio.onphone.data.network.api.VoiceCharacterResponse
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The AI speech features' data: the voices (characters) and languages to speak in, and the
 * speeches the service generated for the user, as last read from the service.
 */
class SpeechRepository(
    private val api: SpeechApi,
    private val numbersApi: NumbersApi,
) {
    private val characters = MutableStateFlow<List<VoiceCharacterResponse>>(emptyList())
    private val languages = MutableStateFlow<List<VoiceLanguageEntity>>(emptyList())
    private val speeches = MutableStateFlow<List<AiGeneratedSpeechEntity>>(emptyList())

    fun charactersFlow(): Flow<List<VoiceCharacterResponse>> = characters

    fun languagesFlow(): Flow<List<VoiceLanguageEntity>> = languages

    /** The generated speeches, newest first. */
    fun voicesFlow(): Flow<List<AiGeneratedSpeechEntity>> = speeches

    suspend fun refreshCharacters() {
        characters.value = api.getCharacters().value ?: throw UnknownNetworkErrorException()
    }

    suspend fun refreshLanguages() {
        val codes = numbersApi.getVoiceLanguages(VOICE_PROVIDER).value ?: throw UnknownNetworkErrorException()
        languages.value = codes.mapIndexed { index, code -> VoiceLanguageEntity(code, code, index) }
    }

    suspend fun generate(text: String, voice: String, language: String, limitReached: Boolean): SpeechResponse {
        val result = api.generateSpeech(SpeechRequest(text, voice, language, limitReached)).value
            ?: throw UnknownNetworkErrorException()
        refresh()
        return result
    }

    /** Reads the generated speeches again, as after a push that one is done or failed. */
    suspend fun refresh() {
        val remote = api.getSpeeches().value ?: throw UnknownNetworkErrorException()
        val opened = speeches.value.filter { it.alreadyOpened }.map { it.id }.toSet()
        speeches.value = remote.sortedByDescending { it.createdAt }.map {
            AiGeneratedSpeechEntity(
                id = it.id, type = null, status = it.status, name = it.name, text = it.text, voice = it.voice,
                language = it.language, baseAudioUrl = it.audioUrl, audioUrl = it.audioUrl, charactersTiming = null,
                isFavorite = it.isFavorite, createdAt = it.createdAt, alreadyOpened = it.id in opened,
            )
        }
    }

    suspend fun clearSpeech() {
        api.clearSpeeches()
        speeches.value = emptyList()
    }

    private companion object {
        /** The voice provider whose languages the speech voices speak. */
        const val VOICE_PROVIDER = "twilio"
    }
}
