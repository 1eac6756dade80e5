/*
 * Renders one row of the paged recents list, chosen by its index. A section header becomes styled
 * text, and a call entry becomes a swipeable row followed by an inset divider. It is used as the
 * itemContent of LazyListScope.items, so the list supplies the scope and the index. Height, swipe
 * and offset data for each row come from maps shared with the rest of the screen, keyed by the
 * recent's id. The call, delete and send actions go to the view model reached through the holder.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.swipeableCallItem
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallItemState
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem

internal class RecentsCallListItemLambda(
    private val items: LazyPagingItems<RecentsListItem>,
    private val heights: Map<String, Float>,
    private val dividerThickness: Dp,
    private val callSettings: CallItemState,
    private val swipedStates: Map<String, Boolean>,
    private val offsets: Map<String, Float>,
    private val swipeWidth: Float,
    private val holder: RecentsScreenHolder,
    private val onBoundsChanged: (Rect, RecentItem) -> Unit,
    private val onItemClick: (RecentItem) -> Unit,
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Reading items[index] returns null while that position is still a placeholder, and the
        // read also tells paging that the position was accessed, which can load more pages; null
        // and any other subtype fall to the empty else branch, so the slot draws nothing.
        when (val item = items[index]) {
            is RecentsListItem.HeaderItem -> {
                Text(
                    text = item.title,
                    color = AppColors.headerTextColor,
                    fontSize = 15.sp,
                    style = typography.headlineSmall,
                    modifier = Modifier.padding(
                        horizontal = 14.dp,
                        vertical = 7.dp
                    )
                )
            }

            is RecentsListItem.CallItem -> {
                val recent = item.recent
                // The remembered state lives as long as this row stays in composition and starts
                // at null again when the row re-enters; the MutableState object itself is handed
                // down, so DraggableCallItem works with the same instance on every recomposition.
                val listItemBounds = remember { mutableStateOf<Rect?>(null) }

                // A recent with no entry in heights gets 0f; the three actions fetch the view
                // model when tapped, not during composition.
                swipeableCallItem(
                    contentState = { dragModifier ->
                        DraggableCallItem(
                            recent = recent,
                            swipedStates = swipedStates,
                            offsets = offsets,
                            swipeWidth = swipeWidth,
                            listItemBounds = listItemBounds,
                            dragModifier = dragModifier,
                            holder = holder,
                            onBoundsChanged = onBoundsChanged,
                            onItemClick = onItemClick,
                            callSettings = callSettings
                        )
                    },
                    isSelected = recent.isSelected,
                    heights = heights[recent.id] ?: 0f,
                    onCall = { holder.viewModelProvider.viewModel().onCallClick(recent) },
                    onDelete = { holder.viewModelProvider.viewModel().onDeleteClick(recent) },
                    onSend = { holder.viewModelProvider.viewModel().onSendClick(recent) }
                )

                // Drawn after every call row and inset 24dp from the start; header rows get no
                // divider.
                HorizontalDivider(
                    thickness = dividerThickness,
                    color = AppColors.dividerColor,
                    modifier = Modifier.padding(start = 24.dp)
                )
            }

            else -> {}
        }
    }
}
