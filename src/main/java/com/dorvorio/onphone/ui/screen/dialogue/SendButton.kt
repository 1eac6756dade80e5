package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

/**
 * The input's send button: taps are taken unless [locked]; with [sendToFutureOnly] it shows the
 * send-to-future icon. A zero [iconRes] or [iconSize] takes the default icon and size.
 */
@Composable
fun SendButton(
    locked: Boolean,
    sendToFutureOnly: Boolean,
    buttonSize: Dp,
    iconRes: Int,
    iconSize: Float,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val icon = when {
        iconRes != 0 -> iconRes
        sendToFutureOnly -> R.drawable.ic_send_to_future
        else -> R.drawable.ic_rounded_arrow_up
    }
    SendMessageButton(
        enabled = !locked,
        visible = true,
        buttonSize = buttonSize,
        iconRes = icon,
        iconSize = if (iconSize > 0f) iconSize.dp else 18.dp,
        onClick = onClick,
        modifier = modifier,
    )
}
