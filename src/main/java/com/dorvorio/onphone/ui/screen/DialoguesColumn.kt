/*
 * Lays out the paged dialogue list in a LazyColumn whose scroll position is restored from, and
 * saved back to, a DialogueCategory. The list state is seeded from onScrollState, and on dispose a
 * DisposableEffect gives the current position to onSaveScrollItemIndex. Contact rows record their
 * on-screen bounds so the long-press menu can anchor to the row. Support-chat rows appear only
 * when showSupportMessage is true.
 */
package com.dorvorio.onphone.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.dorvorio.onphone.domain.model.dialogue.DialoguesFilter
import com.dorvorio.onphone.ui.list.item.DialogueListItem
import com.dorvorio.onphone.ui.model.DialogueCategory
import com.dorvorio.onphone.ui.utils.optionalCombinedClickable
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2.UiEvent
import kotlinx.collections.immutable.ImmutableMap

/**
 * The dialogue list V2, opened at [onScrollState]: a row per dialogue with its name or number and
 * last message, a tap opens the dialogue and a long press its menu; where the list stood goes to
 * [onSaveScrollItemIndex] when it leaves.
 */
@Composable
fun dialoguesColumn(
    data: LazyPagingItems<DialogueListItem>,
    messageSwipeOffsets: ImmutableMap<String, Float>,
    showSupportMessage: Boolean,
    filter: DialoguesFilter,
    onScrollState: DialogueCategory,
    modifier: Modifier?,
    onEvent: (UiEvent) -> Unit,
    onSaveScrollItemIndex: (DialogueCategory) -> Unit,
    showContextMenu: (Rect, DialogueListItem.ContactItem) -> Unit,
) {
    // rememberLazyListState reads these values only when the state is first remembered. A later
    // onScrollState does not move a list that already exists.
    val listState = rememberLazyListState(onScrollState.firstVisibleItemIndex, onScrollState.firstVisibleItemScrollOffset)
    // The result comes from DialoguesColumnEffect, and its dispose runs when listState changes or
    // the list leaves composition. That moment is when the position is handed to
    // onSaveScrollItemIndex.
    DisposableEffect(listState, DialoguesColumnEffect(onSaveScrollItemIndex, listState))
    // A null modifier falls back to filling all the available space.
    LazyColumn(modifier ?: Modifier.fillMaxSize(), state = listState) {
        items(data.itemCount) { index ->
            when (val item = data[index]) {
                is DialogueListItem.ContactItem -> {
                    // Remembered per row, so the bounds survive recomposition. The value stays
                    // Rect.Zero until the row is first positioned.
                    var bounds by remember { mutableStateOf(Rect.Zero) }
                    // boundsInRoot gives the row's rectangle in root coordinates. A long press
                    // passes that rectangle to showContextMenu together with the item.
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .onGloballyPositioned { bounds = it.boundsInRoot() }
                            .optionalCombinedClickable(
                                onClick = { onEvent(UiEvent.DialogueClicked(item)) },
                                onLongClick = { showContextMenu(bounds, item) }
                            )
                            .padding(16.dp)
                    ) {
                        Text(item.title)
                        // The second line is the dialogue's message, shown under the title.
                        Text(item.dialogue.message)
                    }
                }
                is DialogueListItem.SupportChatItem -> if (showSupportMessage) {
                    // DialogueSupportChatMessage is a ColumnScope extension and a lazy item gives
                    // no column scope, so it is wrapped in a Column.
                    Column { DialogueSupportChatMessage(item, onEvent) }
                }
                else -> Unit
            }
        }
    }
}
