/*
 * Builds the contents of a status element laid out inside a row: a small text label, a 6 dp gap,
 * then a 10 dp white circle holding a 5 dp drawable icon. The icon tint is not fixed when the
 * object is built. It is read from a shared mutable Long box, so the color used is whatever value
 * the box holds when invoke runs.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.typography
import kotlin.jvm.internal.Ref

internal class NumberStatusContent(
    private val label: String,
    private val tintRef: Ref.LongRef,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {

        Text(
            text = label,
            fontSize = 8.sp,
            style = typography.labelSmall,
        )
        Spacer(modifier = Modifier.width(6.dp))
        Box(
            modifier = Modifier
                .size(10.dp)
                .background(Color.White, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.baseline_playlist_add_check_24),
                contentDescription = "Action",
                modifier = Modifier.size(5.dp),
                tint = Color(tintRef.element.toULong()),
            )
        }
    }
}
