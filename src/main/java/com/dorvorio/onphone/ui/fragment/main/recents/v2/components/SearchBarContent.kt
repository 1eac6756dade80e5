/*
 * Captures a modifier, the current query text and its change callback so a SearchBar call can be
 * passed as a composable lambda and invoked later.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class SearchBarContent(
    private val modifier: Modifier,
    private val query: String,
    private val onQueryChange: (String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SearchBar(
            modifier = modifier,
            query = query,
            onQueryChange = onQueryChange,
        )
    }
}
