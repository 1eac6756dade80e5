/*
 * Renders a contacts bottom sheet from a view model's state. The wrapper collects the UI state and
 * derives a paging flow from it, then passes both to a stateless overload that lays out a search
 * header, a tab row and a paged list. Every user action becomes a UiEvent sent back through one
 * callback, so the view model owns all state changes. The list area picks between rows, a loading
 * indicator, a permission prompt or an empty state, based on the paging load state and the UI
 * state.
 */
package com.dorvorio.onphone.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import coil.compose.AsyncImage
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.map
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.components.LoadingIndicatorAlphaAnimation
import com.dorvorio.onphone.ui.components.ListEmptyStateAlphaAnimation
import com.dorvorio.onphone.ui.components.NoPermissionState
import com.dorvorio.onphone.ui.components.ContactsSheetHeader
import com.dorvorio.onphone.ui.components.base.AppTabRow
import com.dorvorio.onphone.ui.list.item.ContactListItem
import com.dorvorio.onphone.utils.extensions.openAppSettings
import com.dorvorio.onphone.utils.extensions.isListEmpty
import com.dorvorio.onphone.viewmodel.ContactsViewModelV2

/**
 * Connects the view model to the stateless overload. The same uiStateFlow is read twice: once as
 * plain state, and once mapped to its pages for paging.
 */
@Composable
fun ContactsScreenBottomSheet(viewModel: ContactsViewModelV2, onDismiss: () -> Unit) {
    // Lifecycle-aware collection stops reading the flow while the lifecycle is below STARTED.
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    val uiStateFlow = viewModel.uiStateFlow
    // The mapped flow is remembered per source flow. Without this, every recomposition would pass
    // collectAsLazyPagingItems a new flow instance.
    val pagesFlow = remember(uiStateFlow) { uiStateFlow.map { it.pages } }
    val pagingItems = pagesFlow.collectAsLazyPagingItems()
    ContactsScreenBottomSheet(
        uiState,
        pagingItems,
        viewModel::onUiEvent,
        onDismiss
    )
}

/**
 * Receives state and paging items as plain parameters and reports actions only through onEvent and
 * onDismiss, so it needs no view model to render.
 */
@Composable
fun ContactsScreenBottomSheet(
    uiState: ContactsViewModelV2.UiState,
    pagingItems: LazyPagingItems<ContactListItem>,
    onEvent: (ContactsViewModelV2.UiEvent) -> Unit,
    onDismiss: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // The effect is keyed on the flag, so it runs only when the flag changes. While the flag stays
    // true, settings open once, and the OpenAppSettings event then reports back to the view model.
    LaunchedEffect(uiState.showAppSettings) {
        if (uiState.showAppSettings) {
            context.openAppSettings()
            onEvent(ContactsViewModelV2.UiEvent.OpenAppSettings)
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        ContactsSheetHeader(
            searchQuery = uiState.searchQuery,
            isSearchActive = uiState.isSearchActive,

            onDismissRequest = onDismiss,

            onSearchQueryChanged = { query ->
                onEvent(ContactsViewModelV2.UiEvent.SearchQueryChanged(query))
            },

            onIsSearchActiveChanged = { isActive ->
                onEvent(ContactsViewModelV2.UiEvent.SearchActiveChanged(isActive))
            },
        )

        // The tab row gets 10dp side padding, and the header and list below it span the full
        // width.
        ContactsTabRow(
            tab = uiState.selectedTab,
            onTabSelected = { tab ->
                onEvent(ContactsViewModelV2.UiEvent.TabSelected(tab))
            },
            modifier = Modifier
                .padding(start = 10.dp, end = 10.dp)
                .fillMaxWidth()
        )

        ContactsTabContent(
            uiState = uiState,
            pagingItems = pagingItems,
            onEvent = onEvent,
        )
    }
}

/**
 * Declared on ColumnScope so weight(1f) can give the list all the height left below the header and
 * tab row.
 */
@Composable
fun ColumnScope.ContactsTabContent(
    uiState: ContactsViewModelV2.UiState,
    pagingItems: LazyPagingItems<ContactListItem>,
    onEvent: (ContactsViewModelV2.UiEvent) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        contentAlignment = Alignment.TopStart
    ) {
        // The list state is shared by the LazyColumn and the effect below, which resets its scroll
        // position.
        val listState = rememberLazyListState()

        // Jump back to the top whenever the selected tab or the search query changes.
        LaunchedEffect(uiState.selectedTab, uiState.searchQuery) {
            listState.scrollToItem(index = 0)
        }

        LazyColumn(state = listState) {
            // Keys must be unique across the whole list, so no header key may equal any contact
            // key. For slots that are not yet loaded, itemKey supplies its own key.
            items(
                count = pagingItems.itemCount,
                key = pagingItems.itemKey {
                    when (it) {
                        is ContactListItem.HeaderItem -> it.key
                        is ContactListItem.ContactItem -> it.contact.key
                    }
                },
            ) { index ->
                val item = pagingItems[index] ?: return@items
                val context = LocalContext.current

                // Header rows are not clickable; only contact rows send ContactClicked, carrying
                // the tapped item.
                when (item) {
                    is ContactListItem.HeaderItem -> HeaderItemContent(item)
                    is ContactListItem.ContactItem -> {
                        ContactItemContent(
                            item = item,
                            onClick = { onEvent(ContactsViewModelV2.UiEvent.ContactClicked(item)) },
                        )
                    }
                }
            }
        }

        // derivedStateOf recomposes only when the boolean flips, not on every load state change.
        // The remember is keyed on pagingItems so a new paging source is observed.
        val isLoading by remember(pagingItems) {
            derivedStateOf { pagingItems.loadState.refresh is LoadState.Loading }
        }

        // The overlays are drawn centred on top of the list, in order of precedence. For example,
        // if refresh is Loading and needsPermission is true, only the loading indicator appears.
        // The empty state is skipped while search is active, so a search with no results shows a
        // blank list.
        if (isLoading) {
            LoadingIndicatorAlphaAnimation(modifier = Modifier.align(Alignment.Center))
        } else if (uiState.needsPermission) {
            // Tapping the permission prompt sends Dismiss rather than a settings request.
            NoPermissionState(
                modifier = Modifier.align(Alignment.Center),
                onClick = { onEvent(ContactsViewModelV2.UiEvent.Dismiss) }
            )
        } else if (pagingItems.isListEmpty() && !uiState.isSearchActive) {
            ListEmptyStateAlphaAnimation(
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}

/**
 * Converts between the enum and tab indices using the order of ContactsTab.entries, so reordering
 * the enum reorders the tabs.
 */
@Composable
fun ContactsTabRow(
    tab: ContactsViewModelV2.ContactsTab,
    onTabSelected: (ContactsViewModelV2.ContactsTab) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Titles are built once, in entry order, so title i matches entries[i]; APP_CONTACTS, the
    // first entry, gets index 0. A new enum value must also be added here, or the exhaustive when
    // will not compile.
    val titles = remember {
        ContactsViewModelV2.ContactsTab.entries
            .map {
                when (it) {
                    ContactsViewModelV2.ContactsTab.APP_CONTACTS -> R.string.screen_contacts_tab_name_all_contacts
                    ContactsViewModelV2.ContactsTab.PHONE_CONTACTS -> R.string.phone_contacts
                }
            }
            .toImmutableList()
    }

    // indexOf and entries[index] are inverse lookups over the same list, so the clicked index maps
    // back to the same tab it was shown for.
    AppTabRow(
        selectedTabIndex = ContactsViewModelV2.ContactsTab.entries.indexOf(tab),
        titles = titles,
        onTabClicked = { index ->
            onTabSelected.invoke(ContactsViewModelV2.ContactsTab.entries[index])
        },
        modifier = modifier,
    )
}

/**
 * A section header: 20dp top padding plus a fixed 56dp block. Bottom arrangement places the title
 * and divider at the bottom of that block.
 */
@Composable
fun HeaderItemContent(item: ContactListItem.HeaderItem, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 20.dp)
            .height(56.dp),
        verticalArrangement = Arrangement.Bottom
    ) {
        // A null title shows as an empty line rather than failing. The weight lets the title take
        // the height the divider leaves free.
        Text(
            text = item.title.orEmpty(),
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .weight(1f),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        HorizontalDivider(
            modifier = Modifier.padding(start = 16.dp, top = 10.dp, bottom = 14.dp),
            color = MaterialTheme.colorScheme.surfaceContainerLowest,
        )
    }
}

/**
 * A fixed 64dp row made clickable across its full width, holding a round avatar followed by the
 * contact's name.
 */
@Composable
fun ContactItemContent(item: ContactListItem.ContactItem, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same person icon serves as placeholder and error image, so it shows while the photo
        // loads or if loading fails. Crop with a circle clip fills the 40dp avatar without
        // distortion.
        AsyncImage(
            model = item.contact.photoUri,
            contentDescription = null,
            modifier = Modifier
                .padding(start = 20.dp)
                .size(40.dp)
                .clip(CircleShape),
            placeholder = painterResource(R.drawable.ic_person_vector),
            error = painterResource(R.drawable.ic_person_vector),
            contentScale = ContentScale.Crop,
        )
        // The weight gives the name the width left after the avatar, and it is cut to one
        // ellipsized line.
        Text(
            text = item.contact.fullName,
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp)
                .weight(1f),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
