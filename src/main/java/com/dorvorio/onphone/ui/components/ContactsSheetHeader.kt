/*
 * Provides the building blocks of the contacts sheet: a stateless header that swaps its title for
 * a search field, and plain views for missing permission, loading and an empty list. The header
 * keeps no state of its own. The caller holds the query and the search flag and must pass back
 * what the callbacks report, or nothing changes on screen.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

/** The contacts sheet's header: its title or the search field, the search toggle and the close button. */
@Composable
fun ContactsSheetHeader(
    searchQuery: String,
    isSearchActive: Boolean,
    onDismissRequest: () -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onIsSearchActiveChanged: (Boolean) -> Unit,
) {
    // The title or the field takes weight 1f, so the two text buttons keep their natural width at
    // the end of the row.
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (isSearchActive) {
            TextField(searchQuery, onSearchQueryChanged, Modifier.weight(1f), placeholder = { Text(stringResource(R.string.search)) })
        } else {
            Text(stringResource(R.string.contacts), Modifier.weight(1f))
        }
        // The toggle only reports the flipped flag. Its label reads back while searching and
        // search otherwise.
        TextButton(onClick = { onIsSearchActiveChanged(!isSearchActive) }) {
            Text(stringResource(if (isSearchActive) R.string.back_button else R.string.search))
        }
        TextButton(onClick = onDismissRequest) { Text(stringResource(R.string.close)) }
    }
}

/**
 * Shows the no-access message with a button whose tap goes to onClick.
 */
@Composable
fun NoPermissionState(modifier: Modifier, onClick: () -> Unit) {
    Column(modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.permissions_not_have_access))
        TextButton(onClick = onClick) { Text(stringResource(R.string.contacts)) }
    }
}

/**
 * A circular progress indicator placed and sized by modifier.
 */
@Composable
fun LoadingIndicatorAlphaAnimation(modifier: Modifier) {
    CircularProgressIndicator(modifier)
}

/**
 * The no-contacts text in a box that modifier places and sizes.
 */
@Composable
fun ListEmptyStateAlphaAnimation(modifier: Modifier) {
    Box(modifier) { Text(stringResource(R.string.no_contacts)) }
}
