/*
 * Renders the AI history from the view model's uiState: a title, an empty-list note, one row per
 * chat or speech and, while a speech is selected, its player sheet. Every row action becomes an
 * AiHistoryEvent sent through onUiEvent, mapped by the two private helpers below, so the view
 * model owns all changes.
 */
package com.dorvorio.onphone.ui.fragment.ai

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.ai.AiChatRepository
import com.dorvorio.onphone.ui.screen.ai.history.components.AiChatItemSwipeAction
import com.dorvorio.onphone.ui.screen.ai.history.components.PlaySpeechBottomSheet
import com.dorvorio.onphone.viewmodel.ai.AiHistoryViewModel
import unnamed.AiHistoryEvent
import unnamed.AiHistoryItem

/** The AI history: the user's chats and speeches, favourites first, each to pin, rename or delete; a speech also to play. */
@Composable
internal fun AiChatHistoryContent(navController: NavController?, viewModel: AiHistoryViewModel, repository: AiChatRepository) {
    val state by viewModel.uiState.collectAsState()
    MaterialTheme {
        Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            Text(stringResource(R.string.ai_history_title), Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
            if (state.items.isEmpty()) Text(stringResource(R.string.ai_history_empty), Modifier.padding(16.dp))
            LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
                // Rows are keyed by item id, so ids must be unique across chats and speeches, or
                // LazyColumn throws.
                items(state.items, key = { it.id() }) { item ->
                    val chat = (item as? AiHistoryItem.Chat)?.chat
                    val speech = item as? AiHistoryItem.Speech
                    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                        // The label falls back from the speech's name to the chat's name, then to
                        // its first message, then to empty text.
                        Text(speech?.speech?.name ?: chat?.name ?: chat?.firstMessage.orEmpty(), Modifier.weight(1f))
                        // Only speeches get a listen button, which opens that speech in the
                        // player.
                        if (speech != null) {
                            TextButton(onClick = { viewModel.onUiEvent(AiHistoryEvent.OpenPlaying(speech)) }) { Text(stringResource(R.string.listen)) }
                        }
                        // Exactly one of PIN and UNPIN is filtered out: a favourite shows UNPIN
                        // and any other item shows PIN. RENAME and DELETE always appear.
                        AiChatItemSwipeAction.entries.filter { it != if (item.isFavorite()) AiChatItemSwipeAction.PIN else AiChatItemSwipeAction.UNPIN }
                            .forEach { action ->
                                TextButton(onClick = { viewModel.onUiEvent(eventOf(action, item)) }) { Text(stringResource(labelOf(action))) }
                            }
                    }
                }
            }
            // The player sheet shows while a speech is selected; its dismiss sends
            // OpenPlaying(null) to clear the selection.
            state.screenState.selected?.let { selected ->
                PlaySpeechBottomSheet(selected, viewModel::onUiEvent) { viewModel.onUiEvent(AiHistoryEvent.OpenPlaying(null)) }
            }
        }
    }
}

/**
 * PIN and UNPIN both toggle the favourite, so which one is shown only sets the label. RENAME sends
 * UiForward with the item.
 */
private fun eventOf(action: AiChatItemSwipeAction, item: AiHistoryItem): AiHistoryEvent = when (action) {
    AiChatItemSwipeAction.PIN, AiChatItemSwipeAction.UNPIN -> AiHistoryEvent.ToggleFavorite(item)
    AiChatItemSwipeAction.RENAME -> AiHistoryEvent.UiForward(item)
    AiChatItemSwipeAction.DELETE -> AiHistoryEvent.DeleteItem(item)
}

/**
 * Maps each action to its button label. The when must be exhaustive over the enum, so a new action
 * has to be added here and in eventOf.
 */
private fun labelOf(action: AiChatItemSwipeAction): Int = when (action) {
    AiChatItemSwipeAction.PIN -> R.string.ai_history_pin
    AiChatItemSwipeAction.UNPIN -> R.string.unpin
    AiChatItemSwipeAction.RENAME -> R.string.ai_rename_title
    AiChatItemSwipeAction.DELETE -> R.string.delete
}
