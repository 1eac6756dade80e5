/*
 * Compose UI for starting a new message: the user types a recipient number or picks one from two
 * paged contact lists, and sees the sender number, which opens a dialog to change it. The
 * view-model overload collects UI state, splits it into two paging flows and hands everything to
 * the stateless overload. In the stateless overload, typing in the recipient field raises a local
 * flag; that flag, together with the field's focus, swaps the sender row for ContactsColumn.
 * Choosing a contact lowers the flag and sends SelectContact through onUiEvent, while a sender
 * change goes through onSelectNumber from the dialog.
 */
package com.dorvorio.onphone.ui.screen.message

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.foundation.text.input.then
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.NotificationBadge
import com.dorvorio.onphone.ui.components.base.textFieldColors
import com.dorvorio.onphone.ui.components.onPhoneBackAppTopBar
import com.dorvorio.onphone.ui.list.item.ContactNumberItem
import com.dorvorio.onphone.ui.model.ContactSelection
import com.dorvorio.onphone.ui.utils.KeyboardConfig
import com.dorvorio.onphone.viewmodel.NewMessageViewModelV2
import com.dorvorio.onphone.viewmodel.SelectUserNumberViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Binds both view models to the stateless screen. The mapped flows are remembered with uiStateFlow
 * as key, because a fresh flow on every recomposition would give collectAsLazyPagingItems a new
 * source each time and restart paging collection.
 */
@Composable
fun NewMessageScreen(
    viewModel: NewMessageViewModelV2,
    selectNumberViewModel: SelectUserNumberViewModel,
) {
    // Lifecycle-aware, so collection pauses while the screen is below the started state and
    // resumes with the latest value.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    val uiStateFlow = viewModel.uiState
    // Each emitted UiState is mapped to its phone-contact PagingData, so new paging data reaches
    // the list whenever the view model puts it into the state.
    val phoneContactsPagingItems = remember(uiStateFlow) {
        uiStateFlow.map { it.contactsPagingData.phoneContacts }
    }.collectAsLazyPagingItems()
    val appContactsPagingItems = remember(uiStateFlow) {
        uiStateFlow.map { it.contactsPagingData.appContacts }
    }.collectAsLazyPagingItems()

    NewMessageScreen(
        uiState = state.value,
        phoneContactsPagingItems = phoneContactsPagingItems,
        appContactsPagingItems = appContactsPagingItems,
        selectNumberUiStateFlow = selectNumberViewModel.uiState,
        onUiEvent = viewModel::onUiEvent,
        onSelectNumber = selectNumberViewModel::onSelectNumber,
    )
}

/**
 * Stateless form of the screen. Apart from two local flags (dialog visibility and filter
 * visibility), all data comes in as parameters and every action leaves through onUiEvent or
 * onSelectNumber, which also lets it be driven without view models.
 */
@Composable
fun NewMessageScreen(
    uiState: NewMessageViewModelV2.UiState,
    phoneContactsPagingItems: LazyPagingItems<ContactNumberItem>,
    appContactsPagingItems: LazyPagingItems<ContactNumberItem>,
    selectNumberUiStateFlow: StateFlow<SelectUserNumberViewModel.UiState>,
    onUiEvent: (NewMessageViewModelV2.UiEvent) -> Unit,
    onSelectNumber: (ContactSelection) -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()
    // Held outside the Scaffold because the dialog it controls is composed after the Scaffold, not
    // inside its content.
    val showSelectNumberState = remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            onPhoneBackAppTopBar(
                title = stringResource(R.string.new_message),
                onBack = { onUiEvent(NewMessageViewModelV2.UiEvent.BackClick) },
            ) {
                // Sending is possible only while the view model reports the state as valid;
                // otherwise the button stays disabled.
                TextButton(
                    enabled = uiState.isValid,
                    onClick = { onUiEvent(NewMessageViewModelV2.UiEvent.SendClick) }
                ) {
                    Text(text = stringResource(R.string.done))
                }
            }
        },
    ) { innerPadding ->
        val showFilterContactsState = remember { mutableStateOf(false) }
        val phoneNumberInfo = uiState.phoneNumberInfo
        // The recipient number doubles as the list filter. The same string fills the text field
        // and keys the scroll reset in ContactsColumn.
        val filter = phoneNumberInfo.number
        val filterInteractionSource = remember {
            MutableInteractionSource()
        }
        val isFocused by filterInteractionSource.collectIsFocusedAsState()
        // The lists appear only when the field is focused and the flag is set. For example, after
        // a contact is picked the flag becomes false, so the lists hide even though the field
        // keeps focus; the next keystroke sets it again. derivedStateOf recomposes readers only
        // when the combined boolean flips, not on every focus or flag write.
        val isFilterShow by remember {
            derivedStateOf {
                isFocused && showFilterContactsState.value
            }
        }
        // If both paged lists are empty, for instance because nothing matches yet, the sender row
        // is shown instead of an empty list area.
        val hasContacts = phoneContactsPagingItems.itemCount > 0
                || appContactsPagingItems.itemCount > 0

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surfaceContainer)
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .padding(start = 12.dp, top = 14.dp, end = 12.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Shared 16 dp side inset for the divider and the sender row. The recipient row
                // uses a 4 dp end inset so its trailing icon button sits closer to the edge.
                val modifier = Modifier.padding(
                    start = 16.dp,
                    end = 16.dp
                )
                // Edits and arrow taps both set the filter flag, so the contact lists can open as
                // soon as the user interacts with the field.
                PhoneNumberTo(
                    phoneNumber = filter,
                    contactId = phoneNumberInfo.flagRes,
                    source = filterInteractionSource,
                    onValueChange = {
                        showFilterContactsState.value = true
                        onUiEvent(NewMessageViewModelV2.UiEvent.UpdateText(it))
                    },
                    onClick = {
                        showFilterContactsState.value = true
                        coroutineScope.launch {
                            // The controller may be null when no soft keyboard controller is
                            // available, in which case nothing is shown.
                            keyboardController?.show()
                        }
                    },
                    modifier = Modifier.padding(
                        start = 16.dp,
                        end = 4.dp
                    )
                )
                HorizontalDivider(
                    modifier = modifier,
                    color = MaterialTheme.colorScheme.surfaceContainerLow
                )
                // Lists and sender row are exclusive: while the filter is showing, the sender row
                // is not composed at all.
                if (isFilterShow && hasContacts) {
                    ContactsColumn(
                        items = phoneContactsPagingItems,
                        appItems = appContactsPagingItems,
                        filter = filter,
                        onContactSelected = {
                            showFilterContactsState.value = false
                            onUiEvent(NewMessageViewModelV2.UiEvent.SelectContact(it))
                        }
                    )
                } else {
                    // Without a selected user number, nothing is drawn below the divider.
                    uiState.selectedUserNumberInfo?.let { selected ->
                        selected.number.let {
                            PhoneNumberFrom(
                                phoneNumber = it,
                                contactId = selected.flagRes,
                                modifier = modifier,
                                onClick = {
                                    showSelectNumberState.value = true
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    // Because the flow is collected inside this branch, the number list is observed only while the
    // dialog is open; collection stops when onDismiss clears the flag.
    if (showSelectNumberState.value) {
        val numbersUiState = selectNumberUiStateFlow.collectAsStateWithLifecycle()
        val selectedNumber = uiState.selectedUserNumberInfo
        // The currently selected sender id is passed so the dialog can mark it; null means no
        // number is selected.
        SelectNumberDialog(
            selectedItem = selectedNumber?.id,
            onDismiss = { showSelectNumberState.value = false },
            onNumberSelected = onSelectNumber,
            items = numbersUiState.value.numbers
        )
    }
}

/**
 * Renders phone contacts and then app contacts as one scrolling list, both paged. filter is used
 * only as the key for resetting the scroll position, not for matching items here.
 */
@Composable
fun ContactsColumn(
    items: LazyPagingItems<ContactNumberItem>,
    appItems: LazyPagingItems<ContactNumberItem>,
    onContactSelected: (ContactNumberItem) -> Unit,
    filter: String = "",
) {
    val listState = rememberLazyListState()
    val itemCount = items.itemCount
    val appItemCount = appItems.itemCount
    // Jumps back to the top whenever the filter changes, e.g. a longer filter shrinks the lists and
    // the old offset would be past the end; a page appended while scrolling keeps the place.
    LaunchedEffect(filter) {
        listState.scrollToItem(0)
    }
    LazyColumn(
        state = listState
    ) {
        // Reading items[index] is what makes Paging load pages near that index. A null entry,
        // which is a placeholder not yet loaded, draws nothing, so that slot has no height.
        items(count = items.itemCount) { index ->
            items[index]?.let { item ->
                ContactItem(
                    item = item,
                    selected = false,
                    onClick = {
                        onContactSelected(item)
                    }
                )
            }
        }

        // App contacts follow the last phone contact in the same LazyColumn, so their indices come
        // after the phone-contact count.
        items(count = appItems.itemCount) { index ->
            appItems[index]?.let { item ->
                ContactItem(
                    item = item,
                    selected = false,
                    onClick = {
                        onContactSelected(item)
                    }
                )
            }
        }
    }
}

/**
 * Fixed 62 dp row that is clickable across its full width. The name is cut to one line with an
 * ellipsis and the number sits below it. When selected is true, a divider is drawn along the top
 * edge; ContactsColumn always passes false.
 */
@Composable
fun ContactItem(
    item: ContactNumberItem,
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(62.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp)
    ) {
        if (selected) {
            HorizontalDivider(
                modifier = Modifier.align(Alignment.TopCenter),
                color = MaterialTheme.colorScheme.surfaceContainerLow
            )
        }
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.fullName,
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )

            Text(
                text = item.phoneNumber,
                color = MaterialTheme.colorScheme.tertiaryContainer,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * Sender row. The whole 56 dp row is the tap target, and in the screen a tap opens the number
 * selection dialog.
 */
@Composable
fun PhoneNumberFrom(
    phoneNumber: String,
    contactId: Int?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.from),
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyLarge
        )

        // The badge is drawn only for a positive id; null, zero or negative ids leave just the
        // label and the number.
        contactId?.let {
            if (it > 0) {
                NotificationBadge(
                    contactId = it,
                    modifier = Modifier.padding(
                        start = 6.dp
                    )
                )
            }
        }

        Text(
            text = phoneNumber,
            modifier = Modifier.padding(start = 6.dp),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelLarge
        )

        Icon(
            modifier = Modifier
                .padding(start = 6.dp)
                .size(width = 12.dp, height = 10.dp),
            painter = painterResource(id = R.drawable.ic_arrow_down),
            tint = MaterialTheme.colorScheme.onBackground,
            contentDescription = null
        )

        Spacer(modifier = Modifier.weight(1F))
    }
}

/**
 * Recipient row holding a TextFieldState kept in step with the external phoneNumber in both
 * directions. value records the last string known to both sides, so an update never echoes back.
 * Trace: the user types "5", the field emits "5", which differs from value "", so value becomes
 * "5" and onValueChange("5") runs. When the view model then returns "5", the first effect finds it
 * equal and leaves the cursor alone. A contact pick that sets "123" differs, so the field text is
 * replaced, and the field's own "123" emission then matches value and is not reported again.
 */
@Composable
fun PhoneNumberTo(
    phoneNumber: String,
    contactId: Int?,
    source: MutableInteractionSource,
    onValueChange: (String) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The initial text is taken only once, so later changes to phoneNumber reach the field
        // only through the effect below.
        val state = rememberTextFieldState(phoneNumber)
        var value by remember { mutableStateOf(phoneNumber) }

        // Pushes an external change of the number into the field
        LaunchedEffect(phoneNumber) {
            if (phoneNumber != value) {
                value = phoneNumber
                state.setTextAndPlaceCursorAtEnd(phoneNumber)
            }
        }
        // Reports edits made in the field
        LaunchedEffect(state) {
            // Turns the field's text into a flow of strings, so each user edit becomes one
            // emission collected for as long as this state exists.
            snapshotFlow { state.text.toString() }.distinctUntilChanged()
                .collect {
                    if (it != value) {
                        value = it
                        onValueChange(it)
                    }
                }
        }

        // The label and the text field are both aligned by their first baseline, so "To" and the
        // typed number share one text line even though the field has its own padding.
        Text(
            text = stringResource(id = R.string.to),
            modifier = Modifier.alignBy(FirstBaseline),
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyLarge
        )

        // Same badge rule as the sender row: it is shown only for a positive id.
        contactId?.let {
            if (it > 0) {
                NotificationBadge(
                    contactId = it,
                    modifier = Modifier.padding(
                        start = 6.dp
                    )
                )
            }
        }

        // Input first passes the KeyboardConfig transformation and is then capped at 18
        // characters, so the text stored in the state, and so reported upward, never exceeds 18
        // characters. The output transformation changes only what is displayed, not the stored
        // text. The Done action only hides the keyboard and does not send. The shared interaction
        // source is how the parent learns the field's focus.
        TextField(
            state = state,
            modifier = Modifier
                .alignBy(FirstBaseline)
                .weight(1f),
            textStyle = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold),
            placeholder = {
                Text(text = stringResource(id = R.string.phone_number))
            },
            inputTransformation = KeyboardConfig.then(InputTransformation.maxLength(18)),
            outputTransformation = KeyboardConfig(asTyped = false),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            onKeyboardAction = {
                keyboardController?.hide()
            },
            lineLimits = TextFieldLineLimits.SingleLine,
            colors = textFieldColors(),
            contentPadding = PaddingValues(start = 6.dp, top = 16.dp, end = 6.dp, bottom = 16.dp),
            interactionSource = source
        )

        // The arrow calls onClick, which in the screen sets the filter flag and asks for the
        // keyboard. It does not move focus itself, so the lists open only once the field is
        // focused.
        IconButton(
            onClick = onClick
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_down),
                contentDescription = null
            )
        }
    }
}
