/*
 * Wraps RecentsCallList in a class that implements the composable function type, so the whole list
 * can be passed wherever a @Composable () -> Unit is expected, with its inputs held as fields.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Rect
import androidx.paging.compose.LazyPagingItems
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallItemState
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem

internal class RecentsCallListContentLambda(
    private val pagingItems: LazyPagingItems<RecentsListItem>,
    private val callSettings: CallItemState,
    private val swipedStates: Map<String, Boolean>,
    private val heights: Map<String, Float>,
    private val offsets: Map<String, Float>,
    private val onItemClick: (RecentItem) -> Unit,
    private val onBoundsChanged: (Rect, RecentItem) -> Unit,
    private val emptyText: String,
    private val holder: RecentsScreenHolder,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each field is passed on by name without change, and the class keeps no state of its own,
        // so every composition uses the values given to the constructor.
        RecentsCallList(
            pagingItems = pagingItems,
            callSettings = callSettings,
            swipedStates = swipedStates,
            heights = heights,
            offsets = offsets,
            onItemClick = onItemClick,
            onBoundsChanged = onBoundsChanged,
            emptyText = emptyText,
            holder = holder
        )
    }
}
