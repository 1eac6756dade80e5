/*
 * Draws one clickable row of the item's name and a small trailing icon inside a BoxWithConstraints
 * scope. The name is capped at the scope's maxWidth minus the icon and its gap, so a long name
 * ends in an ellipsis and the icon stays visible.
 */
package com.dorvorio.onphone.ui.fragment.main.esim

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.esim.EsimPlanStatus
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography
import com.dorvorio.onphone.ui.fragment.main.esim.model.EsimItem

class EsimPlanItemRowContent(
    private val status: EsimPlanStatus,
    private val onClick: () -> Unit,
    private val item: EsimItem,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Reserved comes to 17.dp, so with a 300.dp maxWidth the name gets at most 283.dp.
        val iconSize = 13.dp
        val iconSpacing = 4.dp
        // Width kept free for the trailing icon and the space before it
        val reserved = iconSize + iconSpacing
        // Clicks follow the status parameter, not item.status, and for SCHEDULED the row ignores
        // taps.
        Row(
            modifier = Modifier.clickable(
                onClick = onClick,
                enabled = status != EsimPlanStatus.SCHEDULED
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The name stays on one line without wrapping, so any overflow shows as an ellipsis at
            // the width cap.
            Text(
                text = item.name,
                style = typography.headlineSmall,
                maxLines = 1,
                softWrap = false,
                overflow = TextOverflow.Ellipsis,
                fontSize = 20.sp,
                color = AppColors.TextPrimary,
                modifier = Modifier
                    .widthIn(max = scope.maxWidth - reserved)
            )
            // This width must match the iconSpacing counted in reserved, or the row can exceed
            // maxWidth.
            Spacer(Modifier.width(iconSpacing))
            // Unspecified tint keeps the drawable's own colors, and no content description is
            // given.
            Icon(
                painter = painterResource(
                    id = R.drawable.ic_hammer
                ),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.size(iconSize)
            )
        }
    }
}
