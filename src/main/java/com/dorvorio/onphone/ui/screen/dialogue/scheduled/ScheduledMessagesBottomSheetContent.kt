/*
 * Lays out the scheduled-messages bottom sheet from top to bottom: a header area, a divider, the
 * message column and the message input. The header shows a media preview while no message is being
 * edited, and a list of actions for that message otherwise. The caller owns the MutableState
 * holders for the edited, selected and scheduled message and for the current action. Handlers
 * created here write to those holders, so every part of the sheet recomposes from the same state.
 * User input leaves the sheet only as UiEvent2 values passed to uiEvent2.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.dorvorio.onphone.domain.model.MediaFile
import com.dorvorio.onphone.ui.list.item.ScheduledListItem
import com.dorvorio.onphone.ui.model.Attachment
import com.dorvorio.onphone.ui.model.AudioRecordingAction
import com.dorvorio.onphone.ui.screen.dialogue.SendMessageInput
import com.dorvorio.onphone.ui.utils.AudioInputState
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
internal fun ColumnScope.ScheduledMessagesBottomSheetContent(
    mediaFile: MediaFile?,
    attachment: Attachment,
    model: DialogueViewModelV2.Playback,
    uiEvent2: (DialogueViewModelV2.UiEvent2) -> Unit,
    editedMessage: MutableState<ScheduledListItem.MessageItem?>,
    mediaUri: Uri?,
    sheetState: SheetState,
    scope: CoroutineScope,
    onDismiss: () -> Unit,
    actionState: MutableState<ScheduledMessageAction?>,
    clipboard: Clipboard,
    messages: LazyPagingItems<ScheduledListItem>,
    editedMessageText: AudioInputState<String>,
    selectedMessage: MutableState<ScheduledListItem.MessageItem?>,
    scheduledMessage: MutableState<ScheduledListItem.MessageItem?>,
) {
    // The sheet takes 95% of the available height. The Box below uses weight(1f), so it fills
    // whatever space the header, divider and input leave over.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.95f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Reading the state during composition subscribes this block to it. Setting editedMessage
        // to null or to a message switches the header between the preview and the action list.
        val currentEdited = editedMessage.value
        if (currentEdited == null) {
            MediaPreview(
                previewUri = mediaUri,
                onDismiss = {
                    dismissPreview(sheetState, scope, onDismiss)
                }
            )
        } else {
            // The result is recomputed only when a different message is edited. A blank message
            // text gets emptyMessages, and any other text gets an empty list.
            val messageActions = remember(currentEdited) {
                if (currentEdited.model.message.isBlank()) {
                    emptyMessages
                } else {
                    persistentListOf()
                }
            }
            // The tap position is kept across recompositions and shared by the launched effect and
            // the action builders.
            val pressOffset = remember { mutableStateOf<DpOffset?>(null) }
            // The effect is keyed on the current action, so each change cancels the running
            // coroutine and starts a new one.
            LaunchedEffect(actionState.value) {
                editActionEffect(
                    actionState = actionState,
                    offset = pressOffset,
                    editedMessage = editedMessage
                )
            }

            val actions = messageListActions(
                onMessageAction = uiEvent2,
                editedMessage = currentEdited,
                scope = scope,
                actionState = actionState,
                clipboard = clipboard,
                pressOffset = pressOffset
            )

            ScheduledMessagesList(
                contentModifier = null,
                messageActions = messageActions,
                actions = actions,
                notFocusable = remember {
                    {
                        clearEditing(
                            editedMessage = editedMessage,
                            actionState = actionState
                        )
                    }
                }
            )
        }

        HorizontalDivider(color = MaterialTheme.colorScheme.surfaceContainerLow)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            val currentEdited = editedMessage.value
            // The handler is also created only once. It captures the four state holders rather
            // than their values, so it always reads and writes their current contents.
            val onEditedMessage: (ScheduledListItem.MessageItem) -> Unit =
                remember {
                    editedMessageHandler(
                        editedMessage = editedMessage,
                        actionState = actionState,
                        selectedMessage = selectedMessage,
                        scheduledMessage = scheduledMessage
                    )
                }
            MessagesColumn(
                messages = messages,
                editedMessage = currentEdited,
                actionState = editedMessageText,
                picked = null,
                uiEvent = uiEvent2,
                onEdit = onEditedMessage
            )
        }

        // The message whose text is being edited, or null when no edit is in progress
        val isInEditing = remember {
            // Readers of this derived state recompose only when its result changes. For example,
            // if the action moves from null to a non-EDIT value, the result stays null and the
            // input does not recompose.
            derivedStateOf {
                if (actionState.value == ScheduledMessageAction.EDIT) {
                    editedMessage.value
                } else {
                    null
                }
            }
        }

        // While an edit is active, the input is filled with that message's text, and the media and
        // toolbar options are turned off. With no edit, the input starts empty and both options
        // are turned on.
        SendMessageInput(
            inputText = isInEditing.value?.model?.message ?: "",
            mediaFile = mediaFile,
            attachment = attachment,
            recordingAction = model,
            editedMessage = false,
            canMedia = isInEditing.value == null,
            modifier = Modifier
                .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 14.dp),
            toolbarState = isInEditing.value == null,
            onTextChanged = remember(uiEvent2) {
                // Each handler is rebuilt only when uiEvent2 changes identity. The isInEditing
                // holder stays the same object, so this handler sees the current edit.
                textChangeHandler(isInEditing, uiEvent2)
            },
            onScheduleClick = remember(uiEvent2) {
                scheduleHandler(uiEvent2)
            },
            onSendClick = remember(uiEvent2) {
                deleteHandler(uiEvent2)
            },
            onVoiceAction = remember(uiEvent2) {
                { action: AudioRecordingAction ->
                    uiEvent2(
                        DialogueViewModelV2.UiEvent2.AudioRecordingChanged(
                            action,
                            "scheduled_message"
                        )
                    )
                }
            },
            onCaretClick = remember(uiEvent2) {
                {
                    // Clearing the action makes isInEditing null, which empties the input and
                    // turns media back on. editedMessage itself keeps its value.
                    actionState.value = null
                    uiEvent2(DialogueViewModelV2.UiEvent2.InputDismissed(true))
                }
            }
        )
    }
}
