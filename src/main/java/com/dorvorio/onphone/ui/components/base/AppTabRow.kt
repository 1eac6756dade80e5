/*
 * Two overloads of one tab row. One takes ready-made strings; the other takes string resource ids,
 * resolves each with stringResource and then delegates to the first.
 */
package com.dorvorio.onphone.ui.components.base

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.collections.immutable.ImmutableList

/** Tabs of the given titles; a tap reports the tab's index. */
@Composable
fun AppTabRow(
    selectedTabIndex: Int,
    titles: List<String>,
    onTabClicked: (Int) -> Unit,
    modifier: Modifier = Modifier,
) = TabRow(
    selectedTabIndex = selectedTabIndex,
    modifier = modifier,
    containerColor = MaterialTheme.colorScheme.surface,
    contentColor = MaterialTheme.colorScheme.onPrimary,
) {
    // Adds one tab per title, in list order. The same index both marks a tab as selected and is
    // reported on tap, so a selectedTabIndex that matches no title leaves no tab marked selected
    // here.
    titles.forEachIndexed { index, title ->
        Tab(selected = index == selectedTabIndex, onClick = { onTabClicked(index) }, text = { Text(title) })
    }
}

/** Tabs of the given title strings. */
@Composable
@JvmName("AppTabRowOfStringRes")
fun AppTabRow(
    selectedTabIndex: Int,
    titles: ImmutableList<Int>,
    onTabClicked: (Int) -> Unit,
    modifier: Modifier = Modifier,
) = AppTabRow(selectedTabIndex, titles.map { stringResource(it) }, onTabClicked, modifier)
