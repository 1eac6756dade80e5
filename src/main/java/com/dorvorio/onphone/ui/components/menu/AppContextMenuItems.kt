package com.dorvorio.onphone.ui.components.menu

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.compose.AppColors

/** [AppContextMenuItem] with its label as [title] and its icon as [iconRes]. */
@Composable
fun ColumnScope.appContextMenuItem(
    modifier: Modifier = Modifier,
    title: String,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
    iconSize: DpSize = DpSize(19.dp, 19.dp),
    textColor: Color = AppColors.menuItemText,
) = AppContextMenuItem(modifier = modifier, icon = iconRes, text = title, onClick = onClick, iconSize = iconSize, textColor = textColor)

/** [AppContextMenuItem] in the column [columnScope]. */
@Composable
fun appContextMenuItem(columnScope: ColumnScope, @DrawableRes iconRes: Int, text: String, onClick: () -> Unit) =
    with(columnScope) { AppContextMenuItem(icon = iconRes, text = text, onClick = onClick) }

/**
 * [AppContextMenuItem] in the column [columnScope], in [contentColor]; a destructive entry is set
 * apart by the divider band above it.
 */
@Composable
fun appContextMenuItem(
    columnScope: ColumnScope,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    text: String,
    onClick: () -> Unit,
    iconSize: DpSize = DpSize(19.dp, 19.dp),
    contentColor: Color = AppColors.menuItemText,
    isDestructive: Boolean = false,
) = with(columnScope) {
    AppContextMenuItem(
        modifier = modifier, icon = iconRes, text = text, onClick = onClick, iconSize = iconSize,
        textColor = contentColor, showDivider = isDestructive
    )
}
