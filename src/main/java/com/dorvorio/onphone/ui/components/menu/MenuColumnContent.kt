package com.dorvorio.onphone.ui.components.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.compose.AppColors

/**
 * Menu container drawn by the context menu overlay.
 */
@Composable
internal fun MenuColumnContent(items: @Composable ColumnScope.() -> Unit) {
    // The width is fixed at 261dp whatever the anchor size. Shadow comes before background so both
    // follow contextMenuShape.
    Column(
        modifier = Modifier
            .shadow(8.dp, contextMenuShape)
            .background(AppColors.menuBackground, contextMenuShape)
            .padding(vertical = 8.dp)
            .width(261.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The spacer still counts as a child, so spacedBy inserts a 20dp gap after it.
        Spacer(Modifier.height(-(4.dp)))
        items()
    }
}
