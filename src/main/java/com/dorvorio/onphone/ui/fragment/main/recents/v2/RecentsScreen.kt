/*
 * Draws the recents screen in Compose: a screen-level composable that collects view-model flows, a
 * paged call list, a header with the selected number, search and tabs, filter-menu scaffolding, a
 * long-press overlay, placeholders and a call icon picker. RecentsScreen owns the state holders
 * for long-press menus and the add-contact sheet. It passes them to RecentsScreenContent, which
 * writes them, and reads them back to decide which overlay to stack above the Scaffold. The call
 * list and header are driven by the same UiState values, and a selected number is required before
 * the filter button and search bar appear.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.components.SelectedNumberView
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.CircleIconButton
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.RecentsFilterDropdown
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.SearchBar
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallDirection
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallItemState
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallType
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem
import com.dorvorio.onphone.ui.list.item.DialogueListItem
import com.dorvorio.onphone.ui.screen.dialogues.DialogueContextMenu
import com.dorvorio.onphone.ui.screen.dialogues.DialogueMenuAction
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlin.jvm.internal.Ref

/**
 * Hosts the Scaffold and every overlay above it. Flows come in unread; they are collected here,
 * and the derived values are handed down as plain values or State objects so children can read and
 * write them.
 */
@Composable
fun RecentsScreen(
    pagingData: StateFlow<PagingData<RecentItem>>,
    searchQueryFlow: StateFlow<String>,
    dialoguesPagingData: Flow<PagingData<DialogueListItem>>,
    uiState: StateFlow<RecentsVersionTwoViewModel.UiState>,
    dialoguesUiStateFlow: StateFlow<DialoguesViewModelV2.UiState>,
    callStateFlow: StateFlow<CallItemState>,
    onEvent: (DialoguesViewModelV2.UiEvent) -> Unit,
    holder: RecentsScreenHolder
) {
    val searchQuery by searchQueryFlow.collectAsStateWithLifecycle()
    val isSearching by remember { derivedStateOf { searchQuery.isNotEmpty() } }
    // Only the filter-menu flag is saveable, so it survives configuration changes; the long-press
    // and sheet states below reset to closed or empty.
    val filtersShownState = rememberSaveable { mutableStateOf(false) }
    // These are kept as State objects, not only delegates, because RecentsScreenContent receives
    // the holders themselves and writes into them; the delegated vars below read and write the
    // same holders.
    val contextMenuShownState = remember { mutableStateOf(false) }
    val anchorState = remember { mutableStateOf<Rect?>(null) }
    val pressedAnchorState = remember { mutableStateOf(false) }
    val contextItemState = remember { mutableStateOf<RecentItem?>(null) }
    val dialogueMenuItemState = remember { mutableStateOf<DialogueListItem.ContactItem?>(null) }
    var isContextMenuShown by contextMenuShownState
    var selectedNumberAnchor by anchorState
    var pressedAnchor by pressedAnchorState
    val contextItem by contextItemState
    var dialogueMenuItem by dialogueMenuItemState
    // Set by a click in the call overlay and cleared by the sheet's dismiss; while non-null the
    // add-contact sheet is shown.
    var sheetItem by remember { mutableStateOf<RecentItem?>(null) }
    // Passing an initial value picks the Flow overload of collectAsState, so the first frame shows
    // this placeholder flag with no number progress until the StateFlow's current value is
    // collected.
    val recentsUiStateValue = uiState.collectAsState(
        initial = RecentsVersionTwoViewModel.UiState(
            RecentsVersionTwoViewModel.SelectedNumber(
                flagRes = R.drawable.ic_number_placeholder,
                numberProgress = false
            )
        )
    )
    val recentsUiState by recentsUiStateValue
    val dialoguesUiStateValue = dialoguesUiStateFlow.collectAsStateWithLifecycle()
    val dialoguesUiState by dialoguesUiStateValue
    // A fresh box is built on every recomposition and seeded from selectedTab, so the FAB and
    // content always start from the view model's tab; anything they write into it is lost at the
    // next recomposition.
    val selectedTabIndex = Ref.IntRef().apply { element = recentsUiState.selectedTab }
    val filter = recentsUiState.recentsFilter
    val callState = callStateFlow.collectAsState()
    // Maps the active call id to the fraction of its recording played, e.g. 15000 of 60000 gives
    // 0.25. A null id or a total of zero or less yields an empty map, which avoids dividing by
    // zero.
    val progressMap = callState.value.let { state ->
        if (state.id == null || state.totalRecordTiming <= 0L) emptyMap()
        else mapOf(state.id to state.currentRecordingTiming.toFloat() / state.totalRecordTiming)
    }
    // With no selected number the FAB, filter button and search bar are hidden or changed.
    val hasSelectedNumber = recentsUiState.selectedNumber.selectedNumberValue != null
    val showAds = recentsUiState.showAds
    // When ads are on, the lambda invokes the composable that BalanceCardContent returns; with ads
    // off the content gets null and draws no extra slot.
    val bannerAd: (@Composable () -> Unit)? = if (showAds) {
        { BalanceCardContent(recentsUiStateValue, holder)() }
    } else {
        null
    }

    // The overlays are later children of this Box, so they draw over the Scaffold and its FAB.
    Box(modifier = Modifier.fillMaxSize()) {
        // Only top and horizontal insets reach innerPadding, so the content itself decides how to
        // handle the bottom inset.
        Scaffold(
            floatingActionButton = { RecentsScreenFabLambda(selectedTabIndex, hasSelectedNumber, onEvent, holder)() },
            contentWindowInsets = ScaffoldDefaults.contentWindowInsets
                .only(WindowInsetsSides.Top + WindowInsetsSides.Horizontal)
        ) { innerPadding ->
            // The content stores a long-pressed call in the anchor, item and both flags, and a
            // long-pressed dialogue in the anchor and the dialogue menu's item.
            RecentsScreenContent(
                tab = selectedTabIndex,
                filter = filter,
                menuExpanded = filtersShownState,
                onEvent = onEvent,
                hasSelectedNumber = hasSelectedNumber,
                showBanner = showAds,
                recentsFlow = pagingData,
                expandedItems = recentsUiState.expandedItems,
                playbackSpeeds = recentsUiState.playbackSpeeds,
                playbackProgress = progressMap,
                holder = holder,
                dialoguesPagingData = dialoguesPagingData,
                recentsState = recentsUiStateValue,
                dialoguesState = dialoguesUiStateValue,
                searchQuery = rememberUpdatedState(searchQuery),
                extraContent = bannerAd,
                callItemState = callState,
                bounds = anchorState,
                selectedItem = contextItemState,
                overlayVisible = pressedAnchorState,
                menuVisible = contextMenuShownState,
                isLoading = holder.viewModel.isLoading.collectAsState(),
                selectedContact = dialogueMenuItemState
            )(innerPadding)
        }

        // All four must be set. Dismissing clears only the two flags, so the stale anchor and item
        // remain but the overlay stays hidden until the content sets both flags again.
        if (isContextMenuShown && pressedAnchor && selectedNumberAnchor != null && contextItem != null) {
            // A click on an overlay entry only stores the item in sheetItem; the bottom sheet
            // below then opens for it.
            ContextMenuOverlay(
                selectedNumberAnchor!!,
                contextItem!!,
                onDismiss = {
                    pressedAnchor = false
                    isContextMenuShown = false
                },
                onItemClick = { sheetItem = it },
                holder
            )
        }

        val numberCapabilities = dialoguesUiState.numberCapabilities

        // Actions the selected number cannot perform
        val menuActions = remember(numberCapabilities) {
            persistentListOf<DialogueMenuAction>().builder().apply {
                // Example: canSms false and canVoice true gives a list holding only SMS. The
                // remember key rebuilds the list only when the capabilities object changes.
                if (!numberCapabilities.canSms) add(DialogueMenuAction.SMS)
                if (!numberCapabilities.canVoice) add(DialogueMenuAction.CALL)
            }.build()
        }

        // This menu shares the anchor with the call overlay. Its dismiss nulls the anchor, which
        // also fails the call overlay's condition above.
        if (selectedNumberAnchor != null && dialogueMenuItem != null) {
            DialogueContextMenu(
                bounds = selectedNumberAnchor!!,
                menuActions,
                onDismiss = {
                    selectedNumberAnchor = null
                    dialogueMenuItem = null
                },
                onEvent,
                dialogueMenuItem!!
            )
        }

        // The sheet stays composed while sheetItem is non-null. The add action captures this item,
        // so a later change of sheetItem makes a new lambda.
        sheetItem?.let { item ->
            AddContactBottomSheet(
                onDismiss = { sheetItem = null },
                onAddToContact = { holder.onAddToContact(item) }
            ) {}
        }
    }
}

/**
 * Renders one paged list of calls with three exclusive states: loader, empty message, or rows.
 * Each row gets the shared height, offset and swipe maps keyed by string id.
 */
@Composable
fun RecentsCallList(
    pagingItems: LazyPagingItems<RecentItem>,
    listState: CallItemState,
    rowHeights: Map<String, Float>,
    rowOffsets: Map<String, Float>,
    swipedStates: Map<String, Boolean>,
    onEvent: (RecentsVersionTwoViewModel.UiEvent) -> Unit,
    callSettings: (RecentItem, String) -> Unit,
    emptyFilterName: String,
    holder: RecentsScreenHolder
) {
    val itemSpacing = 2.dp
    // Converted once for the current density and passed to every row as pixels.
    val itemSpacingPx = with(LocalDensity.current) { itemSpacing.toPx() }

    // Only the first or refresh load counts here; appending more pages does not bring back the
    // full loader.
    val isLoading = pagingItems.loadState.refresh is LoadState.Loading
    // Empty needs a finished refresh and no page load in flight, so a zero count while append or
    // prepend is still loading falls to the else branch and shows no rows instead of the empty
    // text.
    val isEmpty = pagingItems.itemCount == 0 &&
            pagingItems.loadState.refresh is LoadState.NotLoading &&
            pagingItems.loadState.append !is LoadState.Loading &&
            pagingItems.loadState.prepend !is LoadState.Loading
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        content = {
            when {
                // Checked first, so a refresh hides rows already loaded and shows only the loader.
                isLoading -> {
                    item { DefaultLoader() }
                }

                isEmpty -> {
                    item { DefaultEmptyState(filterText = emptyFilterName) }
                }

                else -> {
                    // Rows are keyed by id so their state follows the item when pages shift;
                    // LazyColumn rejects duplicate keys, so ids must be unique. Indexing
                    // pagingItems also signals Paging to load nearby pages, and a null placeholder
                    // draws nothing.
                    items(
                        count = pagingItems.itemCount,
                        key = pagingItems.itemKey { it.id }
                    ) { index ->
                        pagingItems[index]?.let { item ->

                            RecentListItem(
                                item = item,
                                innerPadding = PaddingValues(0.dp),
                                rowHeights = rowHeights,
                                rowOffsets = rowOffsets,
                                swipedStates = swipedStates,
                                listState = listState,
                                onEvent = onEvent,
                                call = { callSettings(it, it.number) },
                                itemSpacingPx = itemSpacingPx,
                                holder = holder
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * Lays out the title row, a divider with the selected number over it, an optional search bar and
 * the two tabs in that order. It emits several siblings without its own container, so the caller's
 * layout stacks them.
 */
@Composable
fun RecentsHeader(
    uiState: RecentsVersionTwoViewModel.UiState,
    searchQuery: String,
    selectedTabIndex: Int,
    onSearchQueryChange: (String) -> Unit,
    onTabSelected: (Int) -> Unit,
    onMenuClick: () -> Unit,
    onFilterClick: () -> Unit,
    onSelectedNumberClick: () -> Unit,
    onChangeNumberClick: () -> Unit,
    activeFilter: Int?,
    hasSelectedNumber: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.recents),
            fontSize = 24.sp,
            style = typography.bodyMedium
        )
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            CircleIconButton(R.drawable.ic_more, null, onMenuClick)
            // The filter button shows the active icon whenever any filter is set, i.e.
            // activeFilter is non-null.
            if (hasSelectedNumber) {
                CircleIconButton(
                    if (activeFilter == null) R.drawable.ic_filter else R.drawable.ic_filter_active,
                    null,
                    onFilterClick
                )
            }
        }
    }

    // The divider is centered in this Box; with no number the 25dp spacer gives the Box its
    // height, and with a number the divider runs behind the number view's middle.
    Box {
        if (!hasSelectedNumber) {
            Spacer(modifier = Modifier.height(25.dp))
        }
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            color = AppColors.Divider
        )
        if (hasSelectedNumber) {
            val selectedNumber = uiState.selectedNumber
            SelectedNumberView(
                selectedNumber.flagRes,
                selectedNumber.selectedNumberValue,
                selectedNumber.showBadges,
                selectedNumber.numberProgress,
                onSelectedNumberClick,
                onChangeNumberClick
            )
        }
    }

    if (hasSelectedNumber) {
        SearchBar(
            Modifier.padding(start = 12.dp, top = 11.dp, end = 12.dp),
            searchQuery,
            onSearchQueryChange
        )
    }

    val tabsModifier = Modifier.padding(start = 12.dp, top = 7.dp, end = 12.dp)
    // Tab order sets the meaning of selectedTabIndex: 0 is calls, 1 is messages. Each tab's badge
    // shows when its count is above zero.
    TabsRow(
        listOf(
            FilterOption(stringResource(id = R.string.calls), uiState.countOfCallBadges > 0),
            FilterOption(stringResource(id = R.string.messages), uiState.countOfMessageBadges > 0)
        ),
        selectedTabIndex,
        onTabSelected,
        tabsModifier
    )
}

/**
 * Picking a filter reports it and then closes the menu, so the dropdown never stays open after a
 * choice.
 */
@Composable
fun RecentsFilterMenu(
    currentFilter: RecentsVersionTwoViewModel.RecentsFilter,
    onDismiss: () -> Unit,
    onFilterSelected: (RecentsVersionTwoViewModel.RecentsFilter) -> Unit,
    innerPadding: PaddingValues
) {
    BaseRecentsFilterMenu(
        onDismiss = onDismiss,
        innerPadding = innerPadding
    ) {
        RecentsFilterDropdown(
            selectedFilter = currentFilter,
            onDismiss = onDismiss,
            onFilterSelected = {
                onFilterSelected(it)
                onDismiss()
            }
        )
    }
}

/**
 * Two full-size sibling boxes: the dimmed backdrop first, then the content box drawn over it at
 * the top-right. The same modifier is applied to both.
 */
@Composable
fun BaseRecentsFilterMenu(
    onDismiss: () -> Unit,
    innerPadding: PaddingValues,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // Dimmed backdrop that closes the menu on tap
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.2f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onDismiss() }
            )
    )
    // Top padding adds the scaffold's top inset to 16dp, e.g. a 24dp inset places the menu 40dp
    // from the top.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(top = 16.dp + innerPadding.calculateTopPadding(), end = 12.dp),
        contentAlignment = Alignment.TopEnd
    ) {
        content()
    }
}

/**
 * Fills the screen so the overlay content can place its menu against the long-pressed row's
 * bounds, using the density passed in to convert between pixels and dp.
 */
@Composable
fun ContextMenuOverlay(
    bounds: Rect,
    item: RecentItem,
    onDismiss: () -> Unit,
    onItemClick: (RecentItem) -> Unit,
    holder: RecentsScreenHolder
) {
    val density = LocalDensity.current

    BoxWithConstraints(
        modifier = Modifier.fillMaxSize()
    ) {
        // ContextMenuOverlayContent returns a composable, which is invoked here inside the
        // full-screen BoxWithConstraints.
        ContextMenuOverlayContent(density, bounds, onDismiss, item, onItemClick, holder).run { invoke() }
    }
}

/**
 * Centered placeholder with 50dp side margins: warning icon, a title and a hint, stacked from the
 * top of a centered column.
 */
@Composable
fun NoSelectedNumberState(modifier: Modifier) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 50.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.shield_warning_fill),
                contentDescription = null,
                modifier = Modifier
                    .width(56.dp)
                    .height(56.dp)
            )

            Spacer(modifier = Modifier.height(21.dp))
            Text(
                text = stringResource(id = R.string.no_number_selected),
                color = AppColors.TextPrimary,
                fontSize = 19.sp,
                textAlign = TextAlign.Center,
                style = typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = stringResource(id = R.string.select_a_number),
                color = AppColors.TextSecondary,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                style = typography.titleMedium
            )
        }
    }
}

/**
 * Same layout as NoSelectedNumberState without side padding; the secondary line formats filterText
 * into its string resource.
 */
@Composable
fun DefaultEmptyState(modifier: Modifier = Modifier, filterText: String) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Empty state illustration
            Image(
                painter = painterResource(id = R.drawable.empty_message_illustration),
                contentDescription = null,
                modifier = Modifier
                    .width(56.dp)
                    .height(56.dp)
            )

            Spacer(modifier = Modifier.height(21.dp))

            // Primary message
            Text(
                text = stringResource(id = R.string.no_messages),
                color = AppColors.TextPrimary,
                fontSize = 19.sp,
                textAlign = TextAlign.Center,
                style = typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(5.dp))

            // Secondary message
            Text(
                text = stringResource(
                    id = R.string.no_messages_in_filter,
                    filterText
                ),
                color = AppColors.TextSecondary,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                style = typography.titleMedium
            )
        }
    }
}

// Icon for a call entry: normal calls have their own icon, others depend on direction
fun getCallIconRes(item: RecentItem): Int = when (item.type) {
    CallType.NORMAL -> R.drawable.ic_call_normal
    else -> when (item.callDirection) {
        CallDirection.INCOMING -> R.drawable.ic_call_incoming
        CallDirection.OUTGOING -> R.drawable.ic_call_outgoing
    }
}
