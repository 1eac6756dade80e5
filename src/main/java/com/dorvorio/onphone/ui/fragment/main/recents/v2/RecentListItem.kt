/*
 * Draws one recents row: the title, or the number when there is no title, above the date and
 * formatted time. A tap passes the item to call.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallItemState
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel

@Composable
fun RecentListItem(
    item: RecentItem,
    innerPadding: PaddingValues,
    rowHeights: Map<String, Float>,
    rowOffsets: Map<String, Float>,
    swipedStates: Map<String, Boolean>,
    listState: CallItemState,
    onEvent: (RecentsVersionTwoViewModel.UiEvent) -> Unit,
    call: (RecentItem) -> Unit,
    itemSpacingPx: Float,
    holder: RecentsScreenHolder
) {
    // innerPadding comes before clickable, so that outer area does not react to taps. The 16dp and
    // 8dp padding after clickable lies inside the tap area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(innerPadding)
            .clickable { call(item) }
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(text = item.title ?: item.number, color = AppColors.textPrimary)
        Text(text = "${item.date} ${item.timeFormatted}", color = AppColors.textSecondary)
    }
}
