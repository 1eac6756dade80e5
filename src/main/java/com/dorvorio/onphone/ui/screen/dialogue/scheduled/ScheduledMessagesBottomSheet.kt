/*
 * Builds the scheduled messages sheet and the small functions its content uses.
 * ScheduledMessagesBottomSheet remembers four state holders and passes them, with the clipboard
 * and the callbacks, into ScheduledMessagesBottomSheetContent. The helpers wrap handler classes
 * around those same holders, so a write from one handler is seen by the others and by every reader
 * of the states. The internal MessagesColumn forwards to the public one and passes only non-null
 * picks to onEdit. ScheduledMessagesSheet fills in defaults: empty input text, no file,
 * Playback.Done, Uri.EMPTY for a missing photo, and scheduledWidth as the width fraction.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import android.net.Uri
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import coil.compose.AsyncImage
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.MediaFile
import com.dorvorio.onphone.domain.model.message.SendMessageData
import com.dorvorio.onphone.domain.model.message.SendToFutureTime
import com.dorvorio.onphone.ui.components.base.AppModalBottomSheet
import com.dorvorio.onphone.ui.list.item.ScheduledListItem
import com.dorvorio.onphone.ui.model.Attachment
import com.dorvorio.onphone.ui.utils.AudioInputState
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope

/** The actions a scheduled message without text does not offer. */
internal val emptyMessages: ImmutableList<ScheduledMessageAction> =
    persistentListOf(ScheduledMessageAction.COPY, ScheduledMessageAction.EDIT)

/** The sheet's head: the contact's photo at [previewUri] and the close button. */
@Composable
internal fun MediaPreview(previewUri: Uri?, onDismiss: () -> Unit) {
    // The photo sits at the start and close at the end, with 10 dp around the row.
    Row(Modifier.fillMaxWidth().padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
        // The photo is loaded from the uri and clipped to a 40 dp circle.
        AsyncImage(model = previewUri, contentDescription = null, modifier = Modifier.size(40.dp).clip(CircleShape))
        // The weighted spacer takes the free width, which pushes the close button to the far end.
        Spacer(Modifier.weight(1f))
        IconButton(onClick = onDismiss) {
            Icon(painterResource(R.drawable.ic_close), stringResource(R.string.close))
        }
    }
}

/**
 * Builds a CloseSheetAction from the given sheet state, scope and callback and invokes it at once.
 * This is a plain function, not a composable, so it can run from a click callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun dismissPreview(sheetState: SheetState, scope: CoroutineScope, onDismiss: () -> Unit) =
    CloseSheetAction(sheetState, onDismiss, scope)()

/** A closed action bar forgets where it was opened. */
internal fun editActionEffect(
    actionState: MutableState<ScheduledMessageAction?>,
    offset: MutableState<DpOffset?>,
    editedMessage: MutableState<ScheduledListItem.MessageItem?>,
) {
    // The offset is cleared when either the action or the edited message is null, and left as it
    // is otherwise. For example, action EDIT with no edited message still clears it.
    if (actionState.value == null || editedMessage.value == null) offset.value = null
}

/** What the action bar's buttons do to [editedMessage]. */
@Composable
internal fun messageListActions(
    onMessageAction: (DialogueViewModelV2.UiEvent2) -> Unit,
    editedMessage: ScheduledListItem.MessageItem,
    scope: CoroutineScope,
    actionState: MutableState<ScheduledMessageAction?>,
    clipboard: Clipboard,
    pressOffset: MutableState<DpOffset?>,
): (ScheduledMessageAction) -> Unit {
    // Remembered here so the pending action survives recompositions, while the handler around it
    // is built anew with the current arguments on each recomposition.
    val pendingAction = remember { mutableStateOf<ScheduledMessageAction?>(null) }
    return ScheduledActionHandler(onMessageAction, editedMessage, scope, actionState, clipboard, pendingAction)
}

/** The action bar of the picked message; [messageActions] are the ones it leaves out. */
@Composable
internal fun ScheduledMessagesList(
    contentModifier: Modifier?,
    messageActions: ImmutableList<ScheduledMessageAction>,
    actions: (ScheduledMessageAction) -> Unit,
    notFocusable: () -> Unit,
) = ScheduledMessageActionBar(contentModifier ?: Modifier, messageActions, actions, notFocusable)

/**
 * Returns a SelectionChangedHandler over the same four holders the sheet remembers. The function
 * only wraps the holders and neither reads nor writes them; what a selection changes is up to
 * SelectionChangedHandler.
 */
internal fun editedMessageHandler(
    editedMessage: MutableState<ScheduledListItem.MessageItem?>,
    actionState: MutableState<ScheduledMessageAction?>,
    selectedMessage: MutableState<ScheduledListItem.MessageItem?>,
    scheduledMessage: MutableState<ScheduledListItem.MessageItem?>,
): (ScheduledListItem.MessageItem) -> Unit =
    SelectionChangedHandler(editedMessage, actionState, selectedMessage, scheduledMessage)

/** The input's send: the edited message's new text, or a new message from the sheet. */
internal fun textChangeHandler(
    isInEditing: State<ScheduledListItem.MessageItem?>,
    uiEvent2: (DialogueViewModelV2.UiEvent2) -> Unit,
): (SendMessageData) -> Unit = SendMessageHandler(isInEditing, uiEvent2)

/** After a send from the sheet the input is done. */
internal fun scheduleHandler(uiEvent2: (DialogueViewModelV2.UiEvent2) -> Unit): () -> Unit =
    { uiEvent2(DialogueViewModelV2.UiEvent2.InputDismissed(true)) }

/** The sheet input's file: picked or, as null, removed. */
internal fun deleteHandler(uiEvent2: (DialogueViewModelV2.UiEvent2) -> Unit): (MediaFile?) -> Unit =
    MediaPickedHandler(uiEvent2)

/** The sheet's messages; a tap picks one for [onEdit]. */
@Composable
internal fun BoxScope.MessagesColumn(
    messages: LazyPagingItems<ScheduledListItem>,
    editedMessage: ScheduledListItem.MessageItem?,
    actionState: AudioInputState<String>,
    picked: Modifier?,
    uiEvent: (DialogueViewModelV2.UiEvent2) -> Unit,
    onEdit: (ScheduledListItem.MessageItem) -> Unit,
) = MessagesColumn(
    items = messages,
    selected = editedMessage,
    audioState = actionState,
    modifier = picked ?: Modifier,
    onEvent = uiEvent,
    onSelect = { it?.let(onEdit) },
)

/** The scheduled messages of the dialogue with an input of their own. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScheduledMessagesBottomSheet(
    uri: Uri,
    items: LazyPagingItems<ScheduledListItem>,
    textState: AudioInputState<String>,
    file: MediaFile?,
    attachment: Attachment,
    uiState: DialogueViewModelV2.Playback,
    onAction: (DialogueViewModelV2.UiEvent) -> Unit,
    onDismiss: () -> Unit,
    sheetState: SheetState,
    modifier: Modifier,
    scope: CoroutineScope,
) {
    // Read from the composition here so the content and the handlers built from it can copy
    // through it.
    val clipboard = LocalClipboard.current
    // These holders live as long as this composable stays in composition. Every helper and the
    // content get the same objects, so they share one selection and one chosen action.
    val editedMessage = remember { mutableStateOf<ScheduledListItem.MessageItem?>(null) }
    val actionState = remember { mutableStateOf<ScheduledMessageAction?>(null) }
    val selectedMessage = remember { mutableStateOf<ScheduledListItem.MessageItem?>(null) }
    val scheduledMessage = remember { mutableStateOf<ScheduledListItem.MessageItem?>(null) }
    // Dismissing the sheet calls onDismiss directly; the holders above are not cleared here.
    AppModalBottomSheet(onDismissRequest = onDismiss, modifier = modifier, sheetState = sheetState) {
        // The arguments are positional, so their order must match
        // ScheduledMessagesBottomSheetContent's parameters.
        ScheduledMessagesBottomSheetContent(
            file, attachment, uiState, onAction, editedMessage, uri, sheetState, scope, onDismiss, actionState,
            clipboard, items, textState, selectedMessage, scheduledMessage,
        )
    }
}

/** The scheduled messages sheet of the dialogue of the contact whose photo is [photoUri]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScheduledMessagesSheet(
    photoUri: Uri?,
    items: LazyPagingItems<ScheduledListItem>,
    dateFormat: String,
    scheduleTime: SendToFutureTime?,
    recording: Attachment,
    scheduledWidth: Float,
    onEvent: (DialogueViewModelV2.UiEvent) -> Unit,
    onDismiss: () -> Unit,
    sheetState: SheetState,
    modifier: Modifier?,
    scope: CoroutineScope?,
) = ScheduledMessagesBottomSheet(
    uri = photoUri ?: Uri.EMPTY,
    items = items,
    textState = AudioInputState("", "scheduled_message"),
    file = null,
    attachment = recording,
    uiState = DialogueViewModelV2.Playback.Done,
    onAction = onEvent,
    onDismiss = onDismiss,
    sheetState = sheetState,
    modifier = (modifier ?: Modifier).fillMaxWidth(scheduledWidth),
    scope = scope ?: rememberCoroutineScope(),
)
