/*
 * Supplies a shared rounded shape for context menus and a composable that draws one menu entry
 * inside a column. Each entry may first draw a 13dp-tall, full-width divider band, then shows an
 * icon, a 12dp gap and a label in one clickable row.
 */
package com.dorvorio.onphone.ui.components.menu

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography

/**
 * Rounds all four corners by 35dp.
 */
val contextMenuShape = RoundedCornerShape(35.dp)

/**
 * iconTint defaults to textColor, so passing only textColor recolors both the icon and the label;
 * the caller's modifier comes first in the row's chain, ahead of the fill, click and padding.
 */
@Composable
fun ColumnScope.AppContextMenuItem(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    text: String,
    onClick: () -> Unit,
    iconSize: DpSize = DpSize(19.dp, 19.dp),
    textColor: Color = AppColors.menuItemText,
    iconTint: Color = textColor,
    showDivider: Boolean = false
) {
    // The band is a sibling placed before the row in the column, so taps on it do not trigger
    // onClick.
    if (showDivider) {
        Box(
            Modifier
                .height(13.dp)
                .fillMaxWidth()
                .background(AppColors.menuDivider)
        )
    }

    // Padding follows clickable, so the 14dp side inset stays within the tap area.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp)
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = iconTint,
            modifier = Modifier.size(iconSize)
        )

        Spacer(modifier = Modifier.width(12.dp))

        Text(
            color = textColor,
            text = text,
            fontSize = 16.sp,
            style = typography.titleMedium
        )
    }
}
