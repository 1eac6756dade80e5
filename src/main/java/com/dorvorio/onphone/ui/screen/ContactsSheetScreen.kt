/*
 * Draws the contacts sheet: a close button, a tab row over ContactsViewModelV2.ContactsTab, and a
 * lazy list of the view model's paged contacts. A tab tap goes to viewModel.onTabSelected, and the
 * highlight follows the collected selectedTab flow, so the view model owns the selection. Header
 * rows show a title. Contact rows show the full name and, on a tap, emit the click from a
 * coroutine.
 */
package com.dorvorio.onphone.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.list.item.ContactListItem
import com.dorvorio.onphone.viewmodel.ContactsViewModelV2
import com.dorvorio.onphone.viewmodel.emitContactClick
import kotlinx.coroutines.launch

@Composable
fun ContactsScreen(viewModel: ContactsViewModelV2, onDismiss: () -> Unit) {
    // Collected with lifecycle awareness, so collection pauses while the screen is below STARTED
    // and the tab row keeps showing the last value.
    val selectedTab by viewModel.selectedTab.collectAsStateWithLifecycle()
    val pagingItems = viewModel.contacts.collectAsLazyPagingItems()
    // This scope is tied to the sheet's time in composition. Contact taps launch emitContactClick
    // in it, so a pending emission is cancelled if the sheet leaves.
    val scope = rememberCoroutineScope()
    Column(modifier = Modifier.fillMaxSize()) {
        TextButton(onClick = onDismiss) { Text(stringResource(R.string.close)) }
        // The enum ordinal works as the index because the tabs are drawn from entries in
        // declaration order.
        TabRow(selectedTabIndex = selectedTab.ordinal) {
            ContactsViewModelV2.ContactsTab.entries.forEach { tab ->
                Tab(
                    selected = tab == selectedTab,
                    onClick = { viewModel.onTabSelected(tab) },
                    text = {
                        Text(
                            stringResource(
                                when (tab) {
                                    // This when is an expression over the enum, so adding a tab
                                    // does not compile until the tab gets a label here.
                                    ContactsViewModelV2.ContactsTab.PHONE_CONTACTS -> R.string.phone_contacts
                                    ContactsViewModelV2.ContactsTab.APP_CONTACTS -> R.string.app_contacts
                                }
                            )
                        )
                    },
                )
            }
        }
        LazyColumn {
            // Reading pagingItems by index inside the item block is what makes Paging load further
            // pages as rows come into view.
            items(pagingItems.itemCount) { index ->
                when (val item = pagingItems[index]) {
                    is ContactListItem.HeaderItem -> Text(
                        item.titleRes?.let { stringResource(it) } ?: item.title.orEmpty(),
                        modifier = Modifier.padding(16.dp),
                    )
                    is ContactListItem.ContactItem -> Text(
                        item.contact.fullName,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { scope.launch { viewModel.emitContactClick(item) } }
                            .padding(16.dp),
                    )
                    // A placeholder that is not loaded yet draws nothing.
                    null -> Unit
                }
            }
        }
    }
}
