/*
 * Renders a conversation screen. The one-argument DialogueScreen collects the view model's UI
 * state, derives two paging flows from it, and passes everything to the stateless DialogueScreen,
 * which sends each user action back as a UiEvent. The stateless screen routes paging load errors
 * to error events, shows the top bar only while no message is selected, lays out the message list
 * and shows the first queued dialog. MessagesColumn draws the messages in a reversed LazyColumn so
 * the newest sits at the bottom. It counts updates that arrive while the user is scrolled away,
 * for a jump-to-latest button, and drives two bottom sheets: one for a highlighted message and one
 * for a tapped date.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil.request.ImageRequest
import com.dorvorio.onphone.ui.components.EasyScrollButton
import com.dorvorio.onphone.ui.components.onPhoneBackAppTopBar
import com.dorvorio.onphone.ui.components.paging.PagingItemsErrorHandler
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.ui.list.item.ScheduledListItem
import com.dorvorio.onphone.ui.screen.dialogue.alert.CannotSendSmsDialog
import com.dorvorio.onphone.ui.screen.dialogue.components.MessageAction
import com.dorvorio.onphone.ui.utils.MessageListConfig
import com.dorvorio.onphone.utils.extensions.formatDayAndDate
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

val ItemPadding = 10.dp // add 10 dp padding for every item inside the LazyColum

/**
 * Shared horizontal padding for every chat bubble and date header, so the two row kinds line up.
 */
val paddedModifier: Modifier = Modifier.padding(horizontal = ItemPadding)

/**
 * Fixed action set handed to every ChatBubble, typed as an ImmutableList to match the
 * MessagesColumn parameter.
 */
val messageActions =
    persistentListOf(
        MessageAction.TRANSLATE,
        MessageAction.PIN,
        MessageAction.FORWARD,
        MessageAction.UNPIN,
        MessageAction.DELETE,
        MessageAction.CHECK_SELECT
    )


/**
 * Maps the current dialog value to a composable. Null, or any variant without a branch, renders
 * nothing.
 */
@Composable
fun DialogsContent(
    dialog: DialogueViewModelV2.Dialog2?,
    onDismiss: () -> Unit
) {
    when (dialog) {
        DialogueViewModelV2.Dialog2.CannotSendSmsDialog -> {
            CannotSendSmsDialog(onDismiss)
        }

        //no dialog
        else -> Unit
    }
}

/**
 * Stateless version of the screen: it reads only its parameters and the local selection state, and
 * reports every action through onEvent.
 */
@Composable
fun DialogueScreen(
    uiState: DialogueViewModelV2.DialogueUiState,
    pagingItems: LazyPagingItems<MessageListItem>,
    scheduledPagingItems: LazyPagingItems<ScheduledListItem>,
    onEvent: (DialogueViewModelV2.UiEvent) -> Unit
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val clipboard = LocalClipboard.current
    val scope = rememberCoroutineScope()

    // Selection starts empty, so the top bar is shown from the first frame.
    var selectedMessages by remember {
        mutableStateOf(persistentListOf<Any>())
    }
    // derivedStateOf makes readers recompose only when emptiness flips, not on every change to the
    // selection.
    val selectedMessagesEmpty by remember { derivedStateOf { selectedMessages.isEmpty() } }

    // Load errors from both paging sources take the same ErrorEvent path to the view model.
    PagingItemsErrorHandler(pagingItems) { error ->
        //calls on error function
        onEvent(DialogueViewModelV2.UiEvent.ErrorEvent(error))

    }

    PagingItemsErrorHandler(scheduledPagingItems) { error ->
        //calls on error function
        onEvent(DialogueViewModelV2.UiEvent.ErrorEvent(error))

    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),

        topBar = {
            if (selectedMessagesEmpty) {
                //this nullCheck will allow flawless handling of null in display text
                val displayText = uiState.contact?.fullName ?: uiState.title
                // Builds an image request only when a contact is known. Otherwise null is passed
                // and the top bar gets no photo.
                val photoRequest = uiState.contact?.let {
                    ImageRequest.Builder(context).data(it.photoUri).build()
                }

                onPhoneBackAppTopBar(
                    displayText,
                    photoRequest,
                    onBack = { onEvent(DialogueViewModelV2.UiEvent.DismissEvent) },
                    onContainerClick = {

                    }
                ) {
                    Text(text = displayText)
                    // The value returned by TopBarActions is invoked inside the top bar's content
                    // slot, after the title text.
                    TopBarActions(uiState, onEvent).run { invoke() }
                }
            }
        }
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            // The config and list state are remembered here, so the same instances survive
            // recompositions of the message column.
            MessagesColumn(
                list = pagingItems,
                config = remember { MessageListConfig() },
                messageActions = messageActions,
                selectedMessagesEmpty = selectedMessagesEmpty,
                listState = rememberLazyListState(),
                title = uiState.title,
                modifier = Modifier,
                onEvent = onEvent,
                onMessageActionClick = { _, _ -> }
            )
        }
    }

    // Only the first queued dialog is shown. Dismissing it sends DismissEvent, and the view model
    // decides what comes next.
    DialogsContent(
        dialog = uiState.dialogs.firstOrNull(),
        onDismiss = {
            onEvent(DialogueViewModelV2.UiEvent.DismissEvent)
        }
    )
}

/**
 * Stateful entry point: it reads the view model and delegates all rendering to the stateless
 * overload.
 */
@Composable
fun DialogueScreen(viewModel: DialogueViewModelV2) {//use the uistate from the viewmodel
    val uiState by viewModel.uiState.collectAsStateWithLifecycle() // add lifecycle safety

    // Keyed on the flow object, so the mapped flow is built once per view model and
    // collectAsLazyPagingItems keeps one collection instead of restarting on each recomposition.
    val pagingItems = remember(viewModel.uiState) {
        viewModel.uiState.map { it.messages }
    }.collectAsLazyPagingItems()
    val scheduledPagingItems = remember(viewModel.uiState) {
        viewModel.uiState.map { it.scheduledMessages }
    }.collectAsLazyPagingItems()
    DialogueScreen(
        uiState = uiState,
        pagingItems = pagingItems,
        scheduledPagingItems = scheduledPagingItems,
        onEvent = viewModel::onUiEvent
    )
}


/**
 * Draws the paged messages and the overlays tied to scrolling, highlighting and dates. It must run
 * in a BoxScope because it aligns its children.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BoxScope.MessagesColumn(
    list: LazyPagingItems<MessageListItem>,
    config: MessageListConfig,
    messageActions: ImmutableList<MessageAction>,
    selectedMessagesEmpty: Boolean,
    listState: LazyListState,
    title: String,
    modifier: Modifier,
    onEvent: (DialogueViewModelV2.UiEvent) -> Unit,
    onMessageActionClick: (MessageAction, MessageListItem) -> Unit
) {

    val context = LocalContext.current
    val activity = LocalActivity.current
    val scope = rememberCoroutineScope()

    // A non-null highlightedItemId or showDate opens the matching bottom sheet, and resetting it
    // to null closes that sheet.
    var highlightedItemId by remember { mutableStateOf<String?>(null) }
    var showDate by remember {
        mutableStateOf<String?>(null)
    }

    //count shown on the easy scroll button
    var tmt by remember {
        mutableIntStateOf(0)
    }
    var dateTxt by remember {
        mutableStateOf<String?>(null)
    }

    //show easy scroll buttons
    val showEasyScroll by remember {
        // With reverseLayout, index 0 is the newest item at the bottom, so the button shows once
        // the user scrolls up past it. derivedStateOf limits recomposition to when that boolean
        // changes.
        derivedStateOf {
            listState.firstVisibleItemIndex > 0
        }
    }

    // Clears the counter when the user is back at the bottom. For example, scrolled to index 5
    // with 3 updates counted, scrolling to index 0 turns showEasyScroll false and tmt becomes 0.
    LaunchedEffect(showEasyScroll) {
        if (!showEasyScroll) tmt = 0
    }

    // Runs on each change of itemCount, including the first composition. It adds one per change,
    // so a single load that adds several items adds only one to the count.
    LaunchedEffect(list.itemCount) {
        if (listState.firstVisibleItemIndex > 0) tmt++
    }

    LaunchedEffect(list.itemSnapshotList) {
    }

    LazyColumn(
        modifier = Modifier
            .align(Alignment.TopCenter)
            .fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(bottom = 22.dp),
        reverseLayout = true
    ) {

        // Rows have no explicit key, so each row is identified by its position in the paged list.
        items(
            count = list.itemCount
        ) { index ->


            val message = list[index]
            // Indexing the paging items returns null for a placeholder that is not yet loaded, and
            // it also signals paging which position is being accessed. Null rows render nothing.
            message?.let {
                when (it) {
                    is MessageListItem.MessageItem -> {
                        // The callbacks update local state: onHighlight opens the item sheet and
                        // onShowDate opens the date sheet.
                        ChatBubble(
                            paddingModifier = paddedModifier,
                            default = selectedMessagesEmpty,
                            item = it.model,
                            config = config,
                            title = title,
                            messageActions = messageActions,
                            onEvent = onEvent,
                            onMessageActionClick = { action -> onMessageActionClick(action, it) },
                            onHighlight = { id -> highlightedItemId = id },
                            onShowDate = { date -> showDate = date }
                        )
                    }

                    is MessageListItem.DateHeaderItem -> {
                        DateHeaderItem(
                            item = it,
                            modifier = paddedModifier
                        )
                    }
                }
            }
        }

    }

    if (showEasyScroll) {
        EasyScrollButton(
            tmt,
            Modifier
                .padding(end = 10.dp, bottom = 20.dp)
                .align(Alignment.BottomEnd)
        ) {
            // animateScrollToItem suspends, so it runs in the remembered scope. Reaching index 0
            // hides the button and resets the counter through the effect above.
            scope.launch { listState.animateScrollToItem(0) }
        }
    }

    // skipPartiallyExpanded makes the sheet open straight to full height.
    val itemSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The sheet follows highlightedItemId, and the dismiss lambda clears it back to null.
    HighlightedItemBottomSheet(
        highlightedItemId,
        { highlightedItemId = null },
        { },
        itemSheetState
    )

    val dateSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Same pattern for dates: the sheet shows while showDate is set, and dismissing clears it.
    DateBottomSheet(
        showDate,
        { showDate = null },
        { },
        dateSheetState
    )
}
