/*
 * Draws a request-status row: a small label read from a shared text holder, a 6.dp gap, then a
 * 10.dp white circular badge. The badge shows a bold "!" in the warning color when the shared flag
 * is true, and otherwise shows the tinted icon.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.ui.compose.AppColors

/**
 * Text and flag arrive as Ref holders, so their current element values are read each time invoke
 * composes.
 */
class RequestStatusContent(private val textRef: kotlin.jvm.internal.Ref.ObjectRef<String>, private val flagRef: kotlin.jvm.internal.Ref.BooleanRef, private val icon: androidx.compose.ui.graphics.painter.Painter, private val iconTint: Color) {
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.layout.RowScope) {
        // The explicit 8.sp font size overrides the size carried by the labelSmall style.
        androidx.compose.material3.Text(text = textRef.element, fontSize = 8.sp, style = com.dorvorio.onphone.ui.compose.typography.labelSmall)
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(6.dp))

        // Status badge: warning mark when flagged, otherwise the action icon
        androidx.compose.foundation.layout.Box(
            modifier = androidx.compose.ui.Modifier
                .size(10.dp)
                .background(color = androidx.compose.ui.graphics.Color.White, shape = CircleShape),
            contentAlignment = androidx.compose.ui.Alignment.Center
        ) {
            // Only one child is drawn. The icon is 5.dp, which is half the badge's diameter.
            if (flagRef.element) {
                androidx.compose.material3.Text(
                    text = "!",
                    color = AppColors.warning,
                    fontSize = 8.sp,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
                )
            } else {
                androidx.compose.material3.Icon(
                    painter = icon,
                    contentDescription = "Action",
                    modifier = androidx.compose.ui.Modifier.size(5.dp),
                    tint = iconTint
                )
            }
        }
    }
}
