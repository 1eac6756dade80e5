/*
 * Builds the rows of a paged chat list: an instance serves as a lazy list's content lambda and
 * registers one keyed slot per paged entry. Loaded entries go by type to a date header, an
 * incoming message or an OutgoingMessageItem row, and unloaded slots render nothing. Message rows
 * take their active state and position from the shared selection, and their highlight and menu
 * flags from highlights, isSelectionMode and selectedId. They report clicks through onSelect,
 * while picture and video taps write URLs into the caller-owned imageUrl or videoUrl.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.dorvorio.onphone.ui.list.item.ChatItemKeys
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.ui.utils.AudioInputState
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2
import kotlinx.collections.immutable.ImmutableList

/**
 * isSelectionMode and selectedId are plain values captured at construction, so rows read whatever
 * they held when this instance was built.
 */
internal class MessagesColumnLazyColumn(
    private val items: LazyPagingItems<MessageListItem>,
    private val selection: AudioInputState<String>,
    private val highlights: ImmutableList<MessageListItem.MessageItem>,
    private val isSelectionMode: Boolean,
    private val selectedId: String?,
    private val onAction: (DialogueViewModelV2.UiEvent2) -> Unit,
    private val imageUrl: MutableState<String>,
    private val videoUrl: MutableState<String>,
    private val onSelect: (Boolean, MessageListItem.MessageItem) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * Called by the lazy list with its scope; registers all itemCount slots at once, while each
     * slot's content runs only when that row is composed.
     */
    override fun invoke(
        scope: LazyListScope
    ) {
        val itemCount = items.itemCount
        // Keys rows by ChatItemKeys.key so scroll position and row state follow a message when
        // pages shift; unloaded slots get a placeholder key from the paging library.
        val itemKey = items.itemKey { ChatItemKeys.key(it) }
        // apply makes get inside itemContent resolve to LazyPagingItems.get, which records the
        // access so paging can load nearby pages, and returns null for slots not yet loaded.
        items.apply {
            scope.items(
                count = itemCount,
                key = itemKey,
                    itemContent = { index ->
                        val item = get(index)
                        if (item != null) {
                            val context = LocalContext.current
                            when (item) {
                                is MessageListItem.DateHeaderItem -> DateHeaderItem(
                                    item = item,
                                    modifier = paddedModifier
                                )

                                is MessageListItem.IncomingMessageItem -> {
                                    // The same key is compared against the selection, the
                                    // highlight list and selectedId.
                                    val key = ChatItemKeys.key(item)
                                    // selection applies to this row only when it targets a message
                                    // and its selectedKey equals this row's key; otherwise
                                    // selected is null.
                                    val selected =
                                        selection.takeIf { s -> s.selectionType == "message" && s.selectedKey == key }
                                    // Rows not targeted by the selection are inactive and get a
                                    // null position.
                                    val active = selected?.isActive ?: false
                                    val position = selected?.position
                                    // Membership is tested by key, not by item equality, scanning
                                    // all highlights for each composed row.
                                    val isHighlighted = highlights.any {
                                        ChatItemKeys.key(it) == ChatItemKeys.key(item)
                                    }
                                    // Click may select unless selection mode is on and the row is
                                    // highlighted: isSelectionMode true with a highlighted row
                                    // gives false, and any other combination gives true.
                                    val allowSelection = !isSelectionMode || !isHighlighted
                                    // Menu for the selected message, or for a highlighted one while nothing is selected
                                    val showMenu = selectedId == key ||
                                            (
                                                    isHighlighted &&
                                                    !isSelectionMode &&
                                                    selectedId == null
                                                    )
                                    // remember keeps one picture and one video callback per row
                                    // across recompositions; long clicks pass their own flag to
                                    // onSelect instead of allowSelection.
                                    IncomingMessage(
                                        item = item,
                                        active = active,
                                        position = position,
                                        isHighlighted = isHighlighted,
                                        isSelectionMode = isSelectionMode,
                                        null,
                                        contentPadding = ItemPadding,
                                        onAction = onAction,
                                        clickOnPicture = remember<(String) -> Unit> { { imageUrl.value = it } },
                                        clickOnVideo = remember<(String) -> Unit> { { videoUrl.value = it } },
                                        onClick = {
                                            onSelect(allowSelection, item)
                                        },
                                        onLongClick = { value ->
                                            onSelect(
                                                value,
                                                item
                                            )
                                        },
                                        showMessageMenu = showMenu
                                    )
                                }

                                is MessageListItem.MessageItem2 -> {
                                    // Mirrors the incoming branch step for step, so a change to
                                    // the selection, highlight or menu rules has to be made in
                                    // both branches.
                                    val key = ChatItemKeys.key(item)
                                    val selected =
                                        selection.takeIf { s -> s.selectionType == "message" && s.selectedKey == key }
                                    val active = selected?.isActive ?: false
                                    val position = selected?.position
                                    val isHighlighted = highlights.any {
                                        ChatItemKeys.key(it) == ChatItemKeys.key(item)
                                    }
                                    // Example: selectedId null, isSelectionMode false and a
                                    // highlighted row give allowSelection true and showMenu true.
                                    val allowSelection = !isSelectionMode || !isHighlighted
                                    // Menu for the selected message, or for a highlighted one while nothing is selected
                                    val showMenu = selectedId == key ||
                                            (
                                                    isHighlighted &&
                                                    !isSelectionMode &&
                                                    selectedId == null
                                                    )
                                    // MessageItem2 entries are drawn by OutgoingMessageItem with
                                    // the same arguments as incoming rows.
                                    OutgoingMessageItem(
                                        item = item,
                                        active = active,
                                        position = position,
                                        isHighlighted = isHighlighted,
                                        isSelectionMode = isSelectionMode,
                                        null,
                                        contentPadding = ItemPadding,
                                        onAction = onAction,
                                        clickOnPicture = remember<(String) -> Unit> { { imageUrl.value = it } },
                                        clickOnVideo = remember<(String) -> Unit> { { videoUrl.value = it } },
                                        onClick = {
                                            onSelect(allowSelection, item)
                                        },
                                        onLongClick = { value ->
                                            onSelect(
                                                value,
                                                item
                                            )
                                        },
                                        showMessageMenu = showMenu
                                    )
                                }

                                else -> {}
                            }
                        }
                    }
            )
        }
    }
}
