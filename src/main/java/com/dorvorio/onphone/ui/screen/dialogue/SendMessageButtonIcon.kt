/*
 * Draws the dialogue's send button. SendMessageButton decides whether the button appears and
 * whether it takes taps. SendMessageButtonIcon fills it with a rounded, tinted box that holds the
 * icon.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton

/** The send button's rounded box. */
private val buttonShape = RoundedCornerShape(15.dp)

private class SendMessageButtonIcon(
    private val iconRes: Int,
    private val iconSize: Dp,
) : @Composable () -> Unit {
    // The box is always 40 by 30dp, whatever buttonSize is. Clipping before the background makes
    // the fill follow the 15dp rounded corners.
    @Composable
    override fun invoke() =
        Box(
            modifier =
                Modifier
                    .size(
                        40.dp,
                        30.dp,
                    ).clip(buttonShape)
                    .background(color = MaterialTheme.colorScheme.outlineVariant),
            contentAlignment = Alignment.Center,
        ) {
            // Only the icon carries a content description, so the button is announced through this
            // string.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = stringResource(R.string.content_description_button_send_dialogue),
                modifier = Modifier.size(iconSize),
                tint = MaterialTheme.colorScheme.onSecondary,
            )
        }
}

/** The input's send button; it shows only while [visible] and takes taps while [enabled]. */
@Composable
internal fun SendMessageButton(
    enabled: Boolean,
    visible: Boolean,
    buttonSize: Dp,
    iconRes: Int,
    iconSize: Dp,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    if (visible) {
        // When enabled is false, the button stays shown but ignores taps.
        IconButton(onClick = onClick, enabled = enabled, modifier = modifier.size(buttonSize)) {
            // A new icon wrapper is built on each recomposition and invoked at once to emit its
            // content.
            SendMessageButtonIcon(iconRes, iconSize)()
        }
    }
}
