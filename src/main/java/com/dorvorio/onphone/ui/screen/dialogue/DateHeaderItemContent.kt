/*
 * Holds a date header item and its modifier so that invoking the object renders DateHeaderItem
 * with them.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dorvorio.onphone.ui.list.item.MessageListItem

internal class DateHeaderItemContent(
    private val dateHeader: MessageListItem.DateHeaderItem,
    private val modifier: Modifier,
    @Suppress("UNUSED_PARAMETER") private val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        DateHeaderItem(item = dateHeader, modifier = modifier)
    }
}
