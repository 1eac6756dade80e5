/*
 * Draws a horizontally scrolling row with one clickable tab per FilterOption, showing its title
 * and, when hasBadge is set, a small dot. The row keeps no selection state of its own: it
 * highlights the tab whose position equals selectedIndex and reports taps through onTabSelected.
 * The caller must pass the new index back in for the highlight to move.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.AppTypography

/**
 * If selectedIndex is outside 0 until tabs.size, for example -1, no tab is highlighted.
 */
@Composable
fun TabsRow(
    tabs: List<FilterOption>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier
) {
    LazyRow(modifier = modifier) {
        // Tabs are keyed by position, so the index passed to onTabSelected is the tab's place in
        // the current list.
        items(tabs.size) { index ->
            val tab = tabs[index]

            // Tab label with an optional badge dot in its top-end corner.
            val tabContent: @Composable (Modifier) -> Unit = { baseModifier ->
                Box(
                    modifier = baseModifier
                        .fillMaxSize()
                        .clickable { onTabSelected(index) },
                    contentAlignment = Alignment.Center
                ) {
                    // This inner Box sizes itself to the text, so the dot is placed against the
                    // title's corner rather than the whole tab cell.
                    Box {
                        Text(
                            text = tab.title,
                            color = AppColors.TabText,
                            fontSize = 14.sp,
                            style = AppTypography.headlineSmall
                        )
                        if (tab.hasBadge) {
                            // The offset moves the 7dp dot 6dp right and 2dp up without changing
                            // the layout size.
                            Box(
                                Modifier
                                    .align(Alignment.TopEnd)
                                    .offset(6.dp, (-2).dp)
                                    .size(7.dp)
                                    .clip(CircleShape)
                                    .background(AppColors.BadgeDot)
                            )
                        }
                    }
                }
            }

            // Only the tab at selectedIndex gets a filled background; all others stay transparent.
            Surface(
                color = if (index == selectedIndex) {
                    MaterialTheme.colorScheme.secondaryContainer
                } else {
                    Color.Transparent
                }
            ) {
                tabContent(Modifier)
            }
        }
    }
}
