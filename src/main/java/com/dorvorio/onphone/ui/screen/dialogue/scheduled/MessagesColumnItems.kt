/*
 * Fills a lazy list with one slot per paged scheduled item, keyed by each item's key, and draws
 * only message items as ScheduledMessageCard. The shared audio state reaches just the row whose
 * key matches its value. Row taps and selection corrections go out through onSelect. Full-screen
 * requests write a path into one of the two shared states, which the enclosing screen reads.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.dorvorio.onphone.ui.list.item.ScheduledListItem
import com.dorvorio.onphone.ui.list.item.key
import com.dorvorio.onphone.ui.utils.AudioInputState
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

class MessagesColumnItems(
    private val items: LazyPagingItems<ScheduledListItem>,
    private val scheduledState: AudioInputState<String>,
    private val selected: ScheduledListItem.MessageItem?,
    private val onAction: (DialogueViewModelV2.UiEvent2) -> Unit,
    private val onSelect: (ScheduledListItem.MessageItem?) -> Unit,
    private val fullScreenImage: MutableState<String?>,
    private val fullScreenVideo: MutableState<String?>
) : Function1<LazyListScope, Unit> {
    override fun invoke(LazyColumn: LazyListScope) {
        // itemCount covers every item, so rows whose item is still null and rows holding
        // non-message items take a slot but draw nothing.
        LazyColumn.items(
            count = items.itemCount,
            key = items.itemKey { it.key }
        ) { index ->

            items[index]?.let { item ->
                val context = LocalContext.current
                // takeIf keeps the audio state only when its value equals this row's key and its
                // type is "scheduled_message"; otherwise it is null, so isPlaying falls back to
                // false and time to null.
                val ownScheduledState = scheduledState.takeIf {
                    item.key == scheduledState.value && it.type == "scheduled_message"
                }
                val isPlaying = ownScheduledState?.active ?: false
                val time = ownScheduledState?.time

                if (item is ScheduledListItem.MessageItem) {
                    val itemIsSelected = item.key == selected?.key

                    if (itemIsSelected) {
                        // An equal key with unequal content, such as a newer copy of the same
                        // message, re-reports the current item so the selection holds its latest
                        // data; the effect reruns whenever item or selected changes.
                        LaunchedEffect(item, selected) {
                            if (item != selected) {
                                onSelect(item)
                            }
                        }
                    }

                    val onSelectItem = {
                        onSelect(item)
                    }

                    // remember keeps one lambda per row composition; it captures the MutableState
                    // itself, so every call writes to the shared state.
                    val onFullScreenImage: (String) -> Unit = remember {
                        { path: String -> fullScreenImage.value = path }
                    }

                    val onFullScreenVideo: (String) -> Unit = remember {
                        { path: String -> fullScreenVideo.value = path }
                    }

                    ScheduledMessageCard(
                        item = item,
                        selected = itemIsSelected,
                        isPlaying = isPlaying,
                        time = time,
                        null,
                        onAction = onAction,
                        onSelect = onSelectItem,
                        onFullScreenImage = onFullScreenImage,
                        onFullScreenVideo = onFullScreenVideo
                    )
                }
            }
        }
    }
}
