package com.dorvorio.onphone.ui.fragment.main.recents.v2.components

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The recents search field: one line, with the search hint while the query is empty. */
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    query: String,
    onQueryChange: (String) -> Unit,
) {
    BasicTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier,
        singleLine = true,
        decorationBox = { SearchBarPlaceholder(query)(it) },
    )
}
