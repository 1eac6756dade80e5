/*
 * Builds the dialogue screen's body as a composable lambda object. It lays out a selection action
 * bar, pinned messages, the paged message list and the input box with a delete confirmation
 * overlay, plus three optional bottom sheets. The caller owns the selection state: the list
 * toggles it, the action bar clears it after acting, and a snapshot effect rebuilds it from the
 * currently loaded page items. Local remembered flags track the long-press menu, the
 * failed-message sheet and the scheduled sheet, while anything persistent goes to the view model
 * through onEvent.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import android.content.ClipData
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.dorvorio.onphone.domain.model.MediaFileType
import com.dorvorio.onphone.domain.model.supportsMessageText
import com.dorvorio.onphone.ui.components.language.TranslateBottomSheet
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.ui.list.item.ScheduledListItem
import com.dorvorio.onphone.ui.model.childLocator
import com.dorvorio.onphone.ui.screen.dialogue.components.ConfirmationDialog
import com.dorvorio.onphone.ui.screen.dialogue.components.MessageAction
import com.dorvorio.onphone.ui.screen.dialogue.components.MessageActionBar
import com.dorvorio.onphone.ui.screen.dialogue.components.PinnedMessagesColumn
import com.dorvorio.onphone.ui.screen.dialogue.scheduled.ScheduledMessagesSheet
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.mutate
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements a composable function type taking PaddingValues, so an instance can be passed
 * wherever such a content lambda is expected. Every dependency is captured once in the constructor
 * and read on each recomposition.
 */
internal class DialogueScreenBody(
    private val items: LazyPagingItems<MessageListItem>,
    private val uiState: DialogueViewModelV2.DialogueUiState,
    private val scheduledItems: LazyPagingItems<ScheduledListItem>,
    private val onEvent: (DialogueViewModelV2.UiEvent) -> Unit,
    private val selectedMessages: MutableState<ImmutableList<MessageListItem.MessageItem>>,
    private val menuOpen: State<Boolean>,
    private val scope: CoroutineScope,
    private val clipboard: Clipboard,
    private val keyboardController: SoftwareKeyboardController?,
) : @Composable (PaddingValues) -> Unit {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(values: PaddingValues) {
        val showScheduled = remember { mutableStateOf(false) }
        // Local long-press menu flag, distinct from the caller's menuOpen; it gates the
        // ConfirmationDialog and is forced back to false whenever menuOpen becomes false.
        val menuOpenState = remember { mutableStateOf(false) }
        val selectedAction = remember { mutableStateOf<MessageAction?>(null) }
        // Message whose options sheet is showing; non-null opens FailedMessageActionsBottomSheet
        // below.
        val messageState = remember { mutableStateOf<MessageListItem.MessageItem?>(null) }
        // Keyed on the selection list instance, so the actions are rebuilt only when a new list is
        // assigned. For example, one pinned message with text and no attachment yields UNPIN,
        // COPY, TRANSLATE; an empty selection yields no actions; two or more use messageActions.
        val openedMenu = remember(selectedMessages.value) {
            when (selectedMessages.value.size) {
                0 -> persistentListOf()
                1 -> persistentListOf<MessageAction>().builder().run {
                    val first = selectedMessages.value.first()
                    // The builder's add returns a non-null Boolean, so the elvis branch runs only
                    // when the message is not pinned and adds PIN instead.
                    first.model.takeIf { it.isPinned }?.let {
                        add(MessageAction.UNPIN)
                    } ?: add(MessageAction.PIN)

                    if (first.model.message.isNotBlank()) {
                        add(MessageAction.COPY)
                    }

                    // Maps the attachment to its MediaFileType and reads its supportsMessageText
                    // flag; a message with no attachment counts as supporting text.
                    val supportsMessageText = first.attachment?.let { attachment ->
                        when (attachment) {
                            is MessageListItem.MediaAttachment.Audio -> MediaFileType.Audio
                            is MessageListItem.MediaAttachment.Pdf -> MediaFileType.Pdf
                            is MessageListItem.MediaAttachment.Image -> MediaFileType.Image
                            is MessageListItem.MediaAttachment.Video -> MediaFileType.Video
                        }.supportsMessageText
                    } ?: true

                    // A blank message still gets TRANSLATE when its attachment type does not
                    // support message text, while a blank message with no attachment gets none.
                    if (first.model.message.isNotBlank() || !supportsMessageText) {
                        add(MessageAction.TRANSLATE)
                    }
                    // Freezes the builder into the persistent list that run returns as the menu.
                    build()
                }

                else -> messageActions
            }
        }

        // Only the closing direction is mirrored: when menuOpen turns false the local menu closes,
        // and opening menuOpen leaves menuOpenState untouched.
        LaunchedEffect(menuOpen.value) {
            if (!menuOpen.value) menuOpenState.value = false
        }

        // Runs whenever the paging snapshot changes. It replaces each selected message with the
        // loaded item that has the same id and drops any no longer in the loaded items. The new
        // list instance also recomputes openedMenu.
        LaunchedEffect(items.itemSnapshotList) {
            selectedMessages.value = selectedMessages.value
                .mapNotNull { items.itemSnapshotList.items.firstOrNull { m -> m is MessageListItem.MessageItem && m.model.id == it.model.id } as? MessageListItem.MessageItem }
                .toPersistentList()
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(values),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The action bar is hidden whenever the caller's menuOpen is true, even with messages
            // selected.
            if (!menuOpen.value) {
                // Captured once per composition so the action lambda acts on the same selection
                // the bar displayed.
                val selected = selectedMessages.value
                MessageActionBar(
                    modifier = null,
                    selectedCount = selected.size.toString(),
                    actions = openedMenu,
                    onAction = { action ->
                        when (action) {
                            // COPY is handled here rather than in the view model; setClipEntry
                            // suspends, hence the launch. COPY is only offered for a single
                            // selection, so first() is that message.
                            MessageAction.COPY -> scope.launch {
                                clipboard.setClipEntry(
                                    ClipEntry(ClipData.newPlainText(null, selected.first().model.message))
                                )
                            }

                            else -> onEvent(DialogueViewModelV2.UiEvent.OnMessageAction(action, selected))
                        }
                        selectedAction.value = null
                        menuOpenState.value = false
                        selectedMessages.value = persistentListOf()
                    },
                    onClose = {
                        selectedMessages.value = persistentListOf()
                        selectedAction.value = null
                        menuOpenState.value = false
                    }
                )
            }
            // Separates the action bar area from the pinned messages and the list.
            HorizontalDivider(color = MaterialTheme.colorScheme.surfaceContainerLow)

            // Shared by PinnedMessagesColumn and MessagesColumn so that tapping a pinned message
            // scrolls and highlights the same list.
            val listState = rememberLazyListState()
            val highlightedMessageId = remember { mutableStateOf<String?>(null) }

            if (uiState.pinnedMessages.isNotEmpty()) {
                PinnedMessagesColumn(
                    pinnedMessages = uiState.pinnedMessages,
                    onMessageSelect = { message ->
                        scope.launch {
                            // Searches only the loaded snapshot; a pinned message that is not yet
                            // loaded gives -1 and the tap does nothing. highlightMessage runs
                            // after animateScrollToItem returns.
                            val index = items.itemSnapshotList.indexOfFirst { it is MessageListItem.MessageItem && it.model.id == message.model.id }
                            if (index != -1) {
                                listState.animateScrollToItem(index)
                                highlightMessage(highlightedMessageId, message.model.id)
                            }
                        }
                    },
                    onDismiss = { onEvent(DialogueViewModelV2.UiEvent.Dismiss) }
                )
            }
            // weight(1f) gives the message list all the height left between the header rows and
            // the input box.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                MessagesColumn(
                    items = items,
                    dateFormat = uiState.dateFormat,
                    selectedMessages = selectedMessages.value,
                    menuOpened = menuOpenState.value,
                    listState = listState,
                    highlightedMessageId = highlightedMessageId.value,
                    modifier = null,
                    onEvent = onEvent,
                    onMessageAction = { action, message ->
                        keyboardController?.hide()
                        when (action) {
                            MessageActionType.SELECTION_CHANGE -> {
                                if (message != null) {
                                    // Toggles by id: removeAll returns false when nothing matched,
                                    // and only then is the message added. Selecting A twice
                                    // therefore ends with an empty list.
                                    selectedMessages.value = selectedMessages.value.toPersistentList().mutate { list ->
                                        if (!list.removeAll { it.model.id == message.model.id }) {
                                            list.add(message)
                                        }
                                    }
                                }
                            }

                            // The flag flips before the null check, so a null message toggles the
                            // menu but returns without touching the selection.
                            MessageActionType.MENU_CHANGE -> {
                                selectedAction.value = null
                                menuOpenState.value = !menuOpenState.value
                                selectedMessages.value = persistentListOf(message ?: return@MessagesColumn)
                            }

                            // A null message leaves any open options sheet as it is.
                            MessageActionType.OPEN_OPTIONS -> {
                                if (message != null) messageState.value = message
                            }

                            MessageActionType.DISMISS_DIALOG -> messageState.value = null

                            else -> Unit
                        }
                    }
                )
            }
            // Wrapping the input in a Box lets the ConfirmationDialog use matchParentSize to cover
            // exactly the input area.
            Box(modifier = Modifier.fillMaxWidth()) {
                SendMessageInput(
                    compressed = uiState.inputState,
                    resourceUser = childLocator(uiState.attachment, "main"),
                    showSchedule = scheduledItems.itemCount != 0,
                    linkedMessage = uiState.linkedMessage,
                    modifier = Modifier.padding(start = 10.dp, end = 10.dp, bottom = 14.dp),
                    onAddMedia = { onEvent(DialogueViewModelV2.UiEvent.UpdateAttachment(it)) },
                    onUpdateMediaFile = { onEvent(DialogueViewModelV2.UiEvent.UpdateMediaFile(it)) },
                    onUpdateText = { onEvent(DialogueViewModelV2.UiEvent.UpdateTextMessage(it)) },
                    onLinkedMessage = { onEvent(DialogueViewModelV2.UiEvent.UpdateLinkedMessage(it)) },
                    onOpenSchedule = { showScheduled.value = true },
                    onSend = { onEvent(DialogueViewModelV2.UiEvent.SendMessage(null)) },
                )
                // Shown only when the local menu is open and the caller's menu is not. Confirming
                // deletes the current selection, clears it and closes the menu; dismissing keeps
                // the selection.
                if (menuOpenState.value && !menuOpen.value) ConfirmationDialog(
                    modifier = Modifier.matchParentSize(),
                    onConfirm = {
                        onEvent(DialogueViewModelV2.UiEvent.DeleteMessages(selectedMessages.value))
                        selectedMessages.value = persistentListOf()
                        menuOpenState.value = false
                    },
                    onDismiss = { menuOpenState.value = false }
                )
            }
        }

        // The lambdas are, in order, retry, delete and dismiss; each one clears messageState so
        // the sheet leaves composition.
        messageState.value?.let { message ->
            FailedMessageActionsBottomSheet(
                {
                    onEvent(DialogueViewModelV2.UiEvent.Retry(message))
                    messageState.value = null
                },
                {
                    onEvent(DialogueViewModelV2.UiEvent.Delete(message))
                    messageState.value = null
                },
                { messageState.value = null },
                null
            )
        }

        // The sheet state is created only while the sheet is composed. skipPartiallyExpanded makes
        // it open fully, and the close lambda clears showScheduled to remove it.
        if (showScheduled.value) {
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            ScheduledMessagesSheet(
                uiState.contact?.photoUri,
                scheduledItems,
                uiState.dateFormat,
                uiState.scheduleTime,
                childLocator(uiState.attachment, "scheduled_message"),
                uiState.scheduledWidth,
                onEvent,
                { showScheduled.value = false },
                sheetState,
                null,
                null
            )
        }

        // Visibility is driven by uiState.translation from the view model; dismissing only sends
        // Dismiss, so the sheet stays until the state drops the translation.
        uiState.translation?.let { translation ->
            TranslateBottomSheet(
                translation,
                { onEvent(DialogueViewModelV2.UiEvent.Translate(it)) },
                { onEvent(DialogueViewModelV2.UiEvent.Dismiss) },
                Modifier,
                rememberModalBottomSheetState(),
                scope
            )
        }
    }

}
