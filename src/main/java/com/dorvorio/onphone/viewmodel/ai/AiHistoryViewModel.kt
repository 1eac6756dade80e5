/*
 * Drives an AI history screen by debouncing the search text and pairing it with the current filter
 * into one parameter flow. That flow feeds a cached paged list and a merged list of helper chats
 * and speeches. The merged list is folded with screen state into an eagerly started `uiState`.
 * `onUiEvent` routes each UI event in one of three ways: it updates the query, filter or screen
 * state, or it calls a chat or speech repository through `launchSafely`, or it sends a one-shot
 * effect on `eventChannel`.
 */
package com.dorvorio.onphone.viewmodel.ai

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.dorvorio.onphone.data.repository.CallRecordRepository
import com.dorvorio.onphone.data.repository.ai.AiChatRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import com.dorvorio.onphone.domain.model.ai.AiChatHistoryFilter
import com.dorvorio.onphone.domain.model.ai.AiChatType
import com.dorvorio.onphone.ui.model.args.message.ForwardAudioData
import com.dorvorio.onphone.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AiHistoryEffect
import unnamed.AiHistoryEvent
import unnamed.AiHistoryItem
import unnamed.AiHistoryScreenState
import unnamed.AiHistoryUiState
import unnamed.AiSelectedSpeech
import unnamed.AiSources
import unnamed.HistoryParams
import unnamed.TextFormatter

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class AiHistoryViewModel(
    stateHandle: SavedStateHandle,
    private val aiSources: AiSources,
    callRecordRepository: CallRecordRepository
) : BaseViewModel() {

    /**
     * With no replay or buffer, `emit` waits for current collectors, and an effect sent while
     * nothing collects is lost.
     */
    private val events = MutableSharedFlow<AiHistoryEffect>()
    val eventChannel = events.asSharedFlow()

    private val searchQuery = MutableStateFlow("")
    /**
     * A query passes only after 300 ms without a newer one, so typing "abc" quickly yields just
     * "abc". The initial empty text also waits 300 ms.
     */
    private val debouncedQuery = searchQuery.debounce(300)
    private val filterState = MutableStateFlow(AiChatHistoryFilter.ALL)

    /**
     * Emits nothing until both flows have a value, then emits a new `HistoryParams` on any change
     * of either.
     */
    private val params = combine(
        debouncedQuery,
        filterState
    ) { query, filter ->
        HistoryParams(query, filter)
    }

    /**
     * `flatMapLatest` drops the previous repository stream whenever the params change. `cachedIn`
     * keeps the loaded pages in `viewModelScope` for later collectors.
     */
    val history = params.flatMapLatest { p -> aiSources.chatRepository.observe(p) }
        .cachedIn(viewModelScope)

    // Helper chats and generated speeches, narrowed by the filter and, if given, the search text.
    private val historyFlow = params.flatMapLatest { p ->
        val repository = aiSources.chatRepository
        // Chat rows are mapped by `toFeed` on the repository's dispatcher and joined with the
        // speech feed for the same filter and query. Sorting on a boolean is stable, so favorites
        // come first and each group keeps its source order.
        repository.chatHistoryDao.let { dao ->
            val type = AiChatType.ONPHONE_HELPER.code
            // The feed code is null when `feedTypeOf` has no type for the filter, and that null is
            // passed to the DAO as is.
            val feed = AiChatRepository.feedTypeOf(p.filter)?.code
            // A null or blank query, such as "  ", uses the unsearched stream.
            if (p.query.isNullOrBlank()) {
                dao.observe(type, feed)
            } else {
                dao.searchObserve(type, feed, p.query)
            }
        }.map { repository.toFeed(it) }.flowOn(repository.dispatcher)
            .combine(aiSources.speechRepository.feed(p.filter, p.query)) { chats, speeches ->
                (chats + speeches).sortedByDescending { it.isFavorite() }
            }
    }

    init {
        // The speeches are read from the service each time the history opens.
        launchSafely { aiSources.speechRepository.refresh() }
    }

    private val uiStateFlow = MutableStateFlow(AiHistoryScreenState())

    /**
     * Until params and history both emit, which is at least 300 ms after creation, the state stays
     * the default `AiHistoryUiState()`.
     */
    val uiState = combine(
        uiStateFlow,
        historyFlow,
        params
    ) { state, items, p ->
        AiHistoryUiState(
            screenState = state,
            items = items,
            filter = p.filter,
            query = p.query
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = AiHistoryUiState()
    )

    fun onUiEvent(event: AiHistoryEvent) {
        when (event) {
            is AiHistoryEvent.Query -> searchQuery.value = event.query
            is AiHistoryEvent.Text -> {
                // The event's text key is formatted with its scale and saved as the screen state's
                // text.
                val searchText = TextFormatter.format(event.text.key(), event.scale)
                val prevState = uiStateFlow.value
                uiStateFlow.value = prevState.copy(text = searchText)
            }

            is AiHistoryEvent.DeleteItem -> deleteItem(event.item)

            is AiHistoryEvent.ToggleFavorite -> toggleFavorite(event.item)

            is AiHistoryEvent.OpenPlaying -> onOpenPlaying(event.item)

            is AiHistoryEvent.ForwardSpeech -> onForwardSpeech(event.data)

            is AiHistoryEvent.SpeechOpened -> onSpeechOpened(event.item)

            is AiHistoryEvent.Filter -> onCommonEvent(event.value)

            // Nothing is deleted here; the collector of `ClearHistory` handles it.
            AiHistoryEvent.Clear -> viewModelScope.launch {
                events.emit(AiHistoryEffect.ClearHistory)
            }

            is AiHistoryEvent.UiForward -> viewModelScope.launch {
                events.emit(AiHistoryEffect.Emit(event.payload))
            }

            is AiHistoryEvent.UiOther -> viewModelScope.launch {
                events.emit(AiHistoryEffect.Relay(event.payload))
            }

            is AiHistoryEvent.Navigate -> viewModelScope.launch {
                // `Navigate` replaces the filter directly, which re-runs both history queries.
                filterState.update { event.payload }
            }
        }
    }

    /**
     * Chats and speeches are removed by their own repositories, chosen by the item's subtype.
     */
    private fun deleteItem(item: AiHistoryItem) {
        launchSafely {
            when (item) {
                is AiHistoryItem.Chat -> aiSources.chatRepository.delete(item)
                is AiHistoryItem.Speech -> aiSources.speechRepository.delete(item)
            }
        }
    }

    private fun toggleFavorite(item: AiHistoryItem) {
        launchSafely {
            // The new value is the inverse of the item as shown, so a favorite item is set to
            // `false`.
            val shouldFavorite = !item.isFavorite()
            when (item) {
                is AiHistoryItem.Chat -> aiSources.chatRepository.setFavorite(
                    item,
                    shouldFavorite
                )

                is AiHistoryItem.Speech -> aiSources.speechRepository.setFavorite(
                    item,
                    shouldFavorite
                )
            }
        }
    }

    private fun onForwardSpeech(data: ForwardAudioData) {
        launchSafely {
            events.emit(AiHistoryEffect.Forward(data))
        }
    }

    private fun onSpeechOpened(item: AiHistoryItem.Speech) {
        launchSafely {
            aiSources.speechRepository.markOpened(item)
        }
    }

    /**
     * A null item clears the selection. A speech whose flow completes without a value also clears
     * it, because `firstOrNull` gives null.
     */
    private fun onOpenPlaying(item: AiHistoryItem.Speech?) {
        launchSafely {
            val speech = when (item) {
                null -> null
                else -> {
                    aiSources.speechRepository.observeSpeech(item.id())
                        .firstOrNull()
                        ?.let {
                            AiSelectedSpeech(
                                speech = it,
                                item = item
                            )
                        }
                }
            }
            uiStateFlow.update { it.copy(selected = speech) }
        }
    }
}
