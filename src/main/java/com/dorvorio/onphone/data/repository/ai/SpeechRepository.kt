package com.dorvorio.onphone.data.repository.ai

import com.dorvorio.onphone.data.database.model.AiGeneratedSpeechEntity
import com.dorvorio.onphone.data.database.model.ai.VoiceLanguageEntity
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.data.network.api.SpeechApi
import com.dorvorio.onphone.data.network.api.SpeechRequest
import com.dorvorio.onphone.data.network.api.SpeechResponse
import com.dorvorio.onphone.data.network.api.VoiceCharacterResponse
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.domain.model.ai.AiChatHistoryFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import unnamed.RenameTarget
import unnamed.AiHistoryItem
import unnamed.VoiceCharacter
import unnamed.textPart
import okhttp3.MultipartBody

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
    private val cloningCharacters = MutableStateFlow<List<VoiceCharacter>>(emptyList())
    private val cloningCharactersError = MutableStateFlow<Throwable?>(null)
    private val deleted = mutableSetOf<Long>()

    /** The voices of voice cloning, and why they last failed to load (null once they did). */
    fun getCharacterList(): Flow<List<VoiceCharacter>> = cloningCharacters

    fun getCharacterListError(): Flow<Throwable?> = cloningCharactersError

    suspend fun fetchCharacters() {
        try {
            cloningCharacters.value = api.getCloningCharacters().value ?: throw UnknownNetworkErrorException()
            cloningCharactersError.value = null
        } catch (e: Exception) {
            cloningCharactersError.value = e
            throw e
        }
    }

    /** Re-speaks the audio [file] (a WAV, say) in the voice [characterId]; the speech joins the user's speeches. */
    suspend fun cloneSpeech(characterId: Long, file: MultipartBody.Part, name: String, voiceShared: Boolean): SpeechResponse {
        val result = api.cloneSpeech(file, textPart(characterId.toString()), textPart(name), textPart(voiceShared.toString())).value
            ?: throw UnknownNetworkErrorException()
        refresh()
        return result
    }

    fun charactersFlow(): Flow<List<VoiceCharacterResponse>> = characters

    fun languagesFlow(): Flow<List<VoiceLanguageEntity>> = languages

    /** The generated speeches, newest first. */
    fun voicesFlow(): Flow<List<AiGeneratedSpeechEntity>> = speeches

    /** The speech [id] as the rename dialog shows it; null while it is not among the user's speeches. */
    fun observeSpeechRef(id: Long): Flow<RenameTarget?> =
        speeches.map { list -> list.firstOrNull { it.id == id }?.let { RenameTarget.Speech(id, it.name.orEmpty()) } }

    suspend fun rename(target: RenameTarget.Speech, name: String) {
        change(target.id) { it.copy(name = name) }
    }

    fun observeSpeech(id: Long): Flow<AiGeneratedSpeechEntity?> = speeches.map { list -> list.firstOrNull { it.id == id } }

    /** The speeches' favourites, deletions and openings are kept on the device. */
    fun setFavorite(item: AiHistoryItem.Speech, favorite: Boolean) = change(item.id()) { it.copy(isFavorite = favorite) }

    fun markOpened(item: AiHistoryItem.Speech) = change(item.id()) { it.copy(alreadyOpened = true) }

    fun delete(item: AiHistoryItem.Speech) {
        deleted += item.id()
        speeches.update { list -> list.filterNot { it.id == item.id() } }
    }

    /** The speeches of the history: none for the chats' filter, else those of its type, named with [query] if given. */
    fun feed(filter: AiChatHistoryFilter, query: String?): Flow<List<AiHistoryItem>> = speeches.map { list ->
        val type = AiChatRepository.feedTypeOf(filter)?.code
        list.filter { filter != AiChatHistoryFilter.CHATS && (type == null || it.type == type) }
            .filter { query.isNullOrBlank() || it.name.orEmpty().contains(query, true) }
            .map { AiHistoryItem.Speech(it) }
    }

    private fun change(id: Long, how: (AiGeneratedSpeechEntity) -> AiGeneratedSpeechEntity) =
        speeches.update { list -> list.map { if (it.id == id) how(it) else it } }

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
        val local = speeches.value.associateBy { it.id }
        speeches.value = remote.filterNot { it.id in deleted }.sortedByDescending { it.createdAt }.map {
            val kept = local[it.id]
            AiGeneratedSpeechEntity(
                id = it.id, type = it.type, status = it.status, name = kept?.name ?: it.name, text = it.text, voice = it.voice,
                language = it.language, baseAudioUrl = it.audioUrl, audioUrl = it.audioUrl, charactersTiming = null,
                isFavorite = kept?.isFavorite ?: it.isFavorite, createdAt = it.createdAt, alreadyOpened = kept?.alreadyOpened == true,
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
