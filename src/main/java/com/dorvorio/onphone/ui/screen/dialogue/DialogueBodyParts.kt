/*
 * Draws the dialogue's message list and two full-screen sheets tied to it. MessagesColumn hands
 * the paging items, the selection, the highlight id and two url states to
 * MessagesColumnLazyColumn, which builds the list's content. It also turns each row's boolean
 * callback into a SELECTION_CHANGE or MENU_CHANGE action for onMessageAction. After the list, the
 * same url states decide whether a video sheet or an image sheet is drawn, and dismissing a sheet
 * clears its url. FailedMessageActionsBottomSheet puts the failed-message content inside the app's
 * modal sheet.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import coil.compose.AsyncImage
import com.dorvorio.onphone.ui.components.base.AppModalBottomSheet
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.ui.utils.AudioInputState
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2
import kotlinx.collections.immutable.ImmutableList

/**
 * The dialogue's messages, newest at the bottom: a tap on a row toggles it in the selection
 * (SELECTION_CHANGE) or, on a selected row while selecting, asks for its menu (MENU_CHANGE); a
 * picked image or video opens full screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BoxScope.MessagesColumn(
    items: LazyPagingItems<MessageListItem>,
    dateFormat: String,
    selectedMessages: ImmutableList<MessageListItem.MessageItem>,
    menuOpened: Boolean,
    listState: LazyListState,
    highlightedMessageId: String?,
    modifier: Modifier?,
    onEvent: (DialogueViewModelV2.UiEvent) -> Unit,
    onMessageAction: (MessageActionType, MessageListItem.MessageItem?) -> Unit,
) {
    // These two states are shared by the list content and the sheets below. A sheet is drawn while
    // its value is non-empty, and each dismiss path writes empty text back, which removes the
    // sheet.
    val imageUrl = remember { mutableStateOf("") }
    val videoUrl = remember { mutableStateOf("") }
    // reverseLayout puts the first item at the bottom, and the 22 dp bottom padding keeps the
    // newest row off the edge. Selection mode is on whenever any message is selected. The
    // highlight id is passed only while the menu is open, so an id of 42 with menuOpened false
    // reaches the list as null. In the row callback, true becomes SELECTION_CHANGE and false
    // becomes MENU_CHANGE.
    LazyColumn(
        modifier = (modifier ?: Modifier).align(Alignment.TopCenter).fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(bottom = 22.dp),
        reverseLayout = true,
        content = MessagesColumnLazyColumn(
            items, AudioInputState("", "message"), selectedMessages, selectedMessages.isNotEmpty(),
            highlightedMessageId.takeIf { menuOpened }, onEvent, imageUrl, videoUrl,
        ) { allowSelection, item ->
            onMessageAction(
                if (allowSelection) MessageActionType.SELECTION_CHANGE else MessageActionType.MENU_CHANGE,
                item,
            )
        },
    )
    // Both sheets share this one scope, which belongs to this composition.
    val scope = rememberCoroutineScope()
    if (videoUrl.value.isNotEmpty()) {
        PlayVideoBottomSheet(
            url = videoUrl.value,
            onDismiss = { videoUrl.value = "" },
            onUrlClick = {},
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            scope = scope,
            backgroundColor = Color.Black,
            modifier = Modifier,
        )
    }
    if (imageUrl.value.isNotEmpty()) {
        // The sheet state is remembered inside the if. It is dropped when the url clears, so each
        // new image opens with a fresh state that skips the partially expanded step.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        AppModalBottomSheet(onDismissRequest = { imageUrl.value = "" }, sheetState = sheetState) {
            // The sheet's dismiss request and the content's close lambda both clear the url. The
            // third argument is a no-op.
            ViewImageBottomSheetContent(
                imageUrl.value,
                { AsyncImage(model = imageUrl.value, contentDescription = null, modifier = Modifier.fillMaxWidth()) },
                {},
                sheetState,
                scope,
                { imageUrl.value = "" },
            )
        }
    }
}

/** The sheet of a message that failed: resend or delete it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FailedMessageActionsBottomSheet(
    onRetry: () -> Unit,
    onDelete: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier?,
) = AppModalBottomSheet(onDismissRequest = onDismiss, modifier = modifier ?: Modifier) {
    // onDismiss goes only to the sheet's dismiss request. onRetry and onDelete are passed to the
    // content unchanged.
    FailedMessageActionsContent(onRetry, onDelete).Content()
}
