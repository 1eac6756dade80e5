/*
 * Builds the contents of the recents lazy list: as a function over LazyListScope, calling it adds
 * items in order. A top spacer with a fixed key always comes first, then one of three states: a
 * loading spinner, an empty-state message, or the paged rows drawn by RecentsCallListItemLambda.
 * The loading and isEmpty flags, together with the loaded item count, decide the state. The other
 * fields are passed through unchanged to every row.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallItemState
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem

internal class RecentsCallListScope(
    private val loading: Boolean,
    private val pagingItems: LazyPagingItems<RecentsListItem>,
    private val isEmpty: Boolean,
    private val emptyText: String,
    private val heights: Map<String, Float>,
    private val dividerThickness: Dp,
    private val callSettings: CallItemState,
    private val swipedStates: Map<String, Boolean>,
    private val offsets: Map<String, Float>,
    private val swipeWidth: Float,
    private val holder: RecentsScreenHolder,
    private val onBoundsChanged: (Rect, RecentItem) -> Unit,
    private val onItemClick: (RecentItem) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // This item is added in every state under a fixed key, so it keeps its slot when the
        // content below switches between loading, empty and list; padding on an empty Spacer gives
        // it 90dp of height.
        scope.item(key = "top_spacer") {
            Spacer(modifier = Modifier.padding(top = 90.dp))
        }
        when {
            // The spinner wins only while no rows are loaded; for example, loading = true with
            // itemCount = 0 shows the spinner, while loading = true with itemCount = 20 moves on
            // to the isEmpty check and keeps the rows visible.
            loading && pagingItems.itemCount == 0 -> {
                scope.item(key = "loading") {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(modifier = Modifier.padding(32.dp))
                    }
                }
            }

            // isEmpty comes from the caller and is not worked out from pagingItems here; it is
            // checked only when the loading case did not match.
            isEmpty -> {
                scope.item(key = "empty") {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(32.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = emptyText,
                            color = AppColors.emptyTextColor,
                            fontSize = 16.sp,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }

            else -> {
                // A loaded row uses its own key and a placeholder falls back to its index; for
                // example, a null at index 5 is keyed 5 until its page loads. Keys must be unique
                // across the whole list, including top_spacer, loading and empty.
                scope.items(
                    count = pagingItems.itemCount,
                    key = { index -> pagingItems[index]?.key ?: index },
                    itemContent = RecentsCallListItemLambda(
                        items = pagingItems,
                        heights = heights,
                        dividerThickness = dividerThickness,
                        callSettings = callSettings,
                        swipedStates = swipedStates,
                        offsets = offsets,
                        swipeWidth = swipeWidth,
                        holder = holder,
                        onBoundsChanged = onBoundsChanged,
                        onItemClick = onItemClick
                    )
                )
            }
        }
    }
}
