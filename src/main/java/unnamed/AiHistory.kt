package unnamed

import com.dorvorio.onphone.data.database.model.AiChatEntity
import com.dorvorio.onphone.data.database.model.AiGeneratedSpeechEntity
import com.dorvorio.onphone.data.repository.ai.AiChatRepository
import com.dorvorio.onphone.data.repository.ai.SpeechRepository
import com.dorvorio.onphone.domain.model.ai.AiChatHistoryFilter
import com.dorvorio.onphone.ui.model.args.message.ForwardAudioData
import com.dorvorio.onphone.viewmodel.BaseViewModel

/** A row of the AI history: a chat, or a speech the service generated. */
sealed interface AiHistoryItem {
    fun isFavorite(): Boolean

    fun id(): Long

    data class Chat(val chat: AiChatEntity) : AiHistoryItem {
        override fun isFavorite() = chat.isFavorite

        override fun id() = chat.localId ?: 0L
    }

    data class Speech(val speech: AiGeneratedSpeechEntity) : AiHistoryItem {
        override fun isFavorite() = speech.isFavorite == true

        override fun id() = speech.id
    }
}

/** What the history screen asks of its view model. */
sealed interface AiHistoryEvent {
    data class Query(val query: String) : AiHistoryEvent

    data class Text(val text: HistoryText, val scale: Int) : AiHistoryEvent

    data class DeleteItem(val item: AiHistoryItem) : AiHistoryEvent

    data class ToggleFavorite(val item: AiHistoryItem) : AiHistoryEvent

    data class OpenPlaying(val item: AiHistoryItem.Speech?) : AiHistoryEvent

    data class ForwardSpeech(val data: ForwardAudioData) : AiHistoryEvent

    data class SpeechOpened(val item: AiHistoryItem.Speech) : AiHistoryEvent

    /** A common event (an error, say) that the screen hands to the base view model's handling. */
    data class Filter(val value: BaseViewModel.UiEvent) : AiHistoryEvent

    data object Clear : AiHistoryEvent

    data class UiForward(val payload: Any) : AiHistoryEvent

    data class UiOther(val payload: Any) : AiHistoryEvent

    /** Another filter of the history. */
    data class Navigate(val payload: AiChatHistoryFilter) : AiHistoryEvent
}

/** One-shot effects of the history for its fragment. */
sealed interface AiHistoryEffect {
    data object ClearHistory : AiHistoryEffect

    data class Emit(val payload: Any) : AiHistoryEffect

    data class Relay(val payload: Any) : AiHistoryEffect

    data class Forward(val data: ForwardAudioData) : AiHistoryEffect
}

/** A text of the history screen by its key. */
data class HistoryText(val key: String) {
    fun key() = key
}

/** The history's texts show as their keys; the scale only sizes them on the screen. */
object TextFormatter {
    fun format(key: String, scale: Int): String = key
}

data class AiSelectedSpeech(val speech: AiGeneratedSpeechEntity, val item: AiHistoryItem.Speech)

data class AiHistoryScreenState(val text: String? = null, val selected: AiSelectedSpeech? = null)

data class AiHistoryUiState(
    val screenState: AiHistoryScreenState = AiHistoryScreenState(),
    val items: List<AiHistoryItem> = emptyList(),
    val filter: AiChatHistoryFilter = AiChatHistoryFilter.ALL,
    val query: String? = null,
)

data class HistoryParams(val query: String?, val filter: AiChatHistoryFilter)

/** Where the history reads from: the AI chats and the generated speeches. */
class AiSources(val chatRepository: AiChatRepository, val speechRepository: SpeechRepository)
