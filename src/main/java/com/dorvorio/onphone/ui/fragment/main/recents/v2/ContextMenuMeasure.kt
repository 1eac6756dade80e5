/*
 * Custom measure policy for a subcompose layout that positions a recent-call context menu next to
 * a tapped row. Each measure pass subcomposes CallContextMenu, wiring its actions to the item
 * callbacks, the screen holder and the view model it supplies, then measures it with the incoming
 * constraints. The menu is placed below the anchor, or above it when it would overflow the bottom,
 * and aligned near the trailing edge with a fixed inset.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.CallContextMenu
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem

class ContextMenuMeasure(
        private val anchorBounds: Rect,
        private val offsetDp: Float,
        private val density: Density,
        private val item: RecentItem,
        private val onDismiss: () -> Unit,
        private val onItemSelected: (RecentItem) -> Unit,
        private val actions: RecentsScreenHolder,
    ) : (SubcomposeMeasureScope, Constraints) -> MeasureResult {
        override fun invoke(subcomposeMeasureScope: SubcomposeMeasureScope, constraints: Constraints): MeasureResult =
            subcomposeMeasureScope.run {
                val measurables =
                    subcompose("menu") {
                        CallContextMenu(
                            Modifier,
                            item,
                            onDismissRequest = onDismiss,
                            onAddContact = { onItemSelected(item) },
                            onMessage = {
                                actions.viewModelSource.getViewModel().onSendSmsClick(item)
                            },
                            onDelete = { actions.onDeleteClick(item) },
                            onCopyNumber = {
                                val recentsViewModel = actions.viewModelSource.getViewModel()
                                val app = recentsViewModel.app
                                val clipboard =
                                    app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                clipboard.setPrimaryClip(ClipData.newPlainText(item.number, item.number))
                            },
                            onShare = { actions.viewModelSource.getViewModel().onRecordShare(item) },
                            onBlock = { actions.onBlockClick(item) }
                        )
                    }

                val placeables = measurables.map { it.measure(constraints) }
                // The tallest placeable sets the height used for flipping; with no placeables the
                // height is 0.
                val menuHeight = placeables.maxOfOrNull { it.height }?.toFloat() ?: 0f
                // Show the menu above the anchor when it would not fit below it
                val isFlippedAbove = anchorBounds.bottom + offsetDp + menuHeight > constraints.maxHeight.toFloat()
                // For example, anchor bottom 900, offset 8 and menu height 300 in a
                // 1000-pixel-tall space gives 1208 > 1000, so it flips and the menu top becomes
                // anchor top minus 308.
                val menuY =
                    if (isFlippedAbove) {
                        anchorBounds.top - menuHeight - offsetDp
                    } else {
                        anchorBounds.bottom + offsetDp
                    }
                // Negative 12dp in pixels, added to x so the menu sits that far in from the
                // trailing edge.
                val startPadding = -density.run { 12.dp.toPx() }

                // The layout takes the maximum constraint size, so placement coordinates are
                // relative to that whole area.
                layout(constraints.maxWidth, constraints.maxHeight) {
                    placeables.forEach { placeable ->
                        placeable.placeRelative(
                            x = constraints.maxWidth - placeable.width + startPadding.toInt(),
                            y = menuY.toInt()
                        )
                    }
                }
            }
    }
