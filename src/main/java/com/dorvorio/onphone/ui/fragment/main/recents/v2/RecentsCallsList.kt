/*
 * Renders the paged recents list in a LazyColumn keyed by item id. Each row records its window
 * bounds, so a long press hands them with the item to onContextMenu, while a tap goes to
 * onItemClick. Rows with a recording show an audio slider whose play, pause and speed changes go
 * to the holder's view model. The shared callItemState says which item is playing.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.AudioSlider
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallItemState
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RecentsCallsList(
    pagingItems: LazyPagingItems<RecentItem>,
    callItemState: CallItemState,
    expandedItems: Map<String, Boolean>,
    playbackSpeeds: Map<String, Float>,
    playbackProgress: Map<String, Float>,
    onItemClick: (RecentItem) -> Unit,
    onContextMenu: (Rect, RecentItem) -> Unit,
    emptyFilterName: String,
    holder: RecentsScreenHolder
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Also checking the refresh state keeps the empty state hidden while the first page loads
        // and after a refresh error.
        if (pagingItems.itemCount == 0 && pagingItems.loadState.refresh is LoadState.NotLoading) {
            item { DefaultEmptyState(filterText = emptyFilterName) }
        }
        items(count = pagingItems.itemCount, key = pagingItems.itemKey { it.id }) { index ->
            val item = pagingItems[index] ?: return@items
            // Holds Rect.Zero until the first layout, so a long press before then reports a zero
            // rectangle.
            var bounds by remember { mutableStateOf(Rect.Zero) }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { bounds = it.boundsInWindow() }
                    .combinedClickable(
                        onClick = { onItemClick(item) },
                        onLongClick = { onContextMenu(bounds, item) }
                    )
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                Text(text = item.title ?: item.number, color = AppColors.textPrimary)
                Text(text = "${item.date} ${item.timeFormatted}", color = AppColors.textSecondary)
                // != false treats a missing entry as expanded, so a recorded row shows its slider
                // unless it is explicitly collapsed.
                if (item.recordUrl != null && expandedItems[item.id] != false) {
                    val playing = callItemState.id == item.id
                    // position is the stored fraction times totalRecordTiming: progress 0.5 with a
                    // total of 120 gives 60, and missing progress gives 0. Speed defaults to 1
                    // when none is stored.
                    AudioSlider(
                        duration = if (playing) callItemState.totalRecordTiming.toFloat() else item.duration.toFloat(),
                        position = (playbackProgress[item.id] ?: 0f) * callItemState.totalRecordTiming,
                        onPlayPauseClick = { holder.viewModel.onRecordStartClick(item) },
                        isPlaying = playing && callItemState.isPlaying,
                        playbackSpeed = playbackSpeeds[item.id] ?: 1f,
                        onSpeedChange = { holder.viewModel.setPlaybackSpeed(item.id, it) }
                    )
                }
            }
        }
    }
}
