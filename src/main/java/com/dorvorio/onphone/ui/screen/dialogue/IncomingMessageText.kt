/*
 * Shows an incoming chat message by giving MessageWithTimeLayout two slots: the text, whose
 * onTextLayout callback comes from the layout and goes on to MessageText, and an optional time
 * label.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun IncomingMessageText(
    text: String,
    timeText: String?,
    modifier: Modifier = defaultPadding,
    showBubble: Boolean = true,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE
) {
    // textAlign and maxLines are passed through; links are always detected and showBubble is unused
    MessageWithTimeLayout(
        { onTextLayout ->
            MessageText(
                text,
                true,
                textAlign = textAlign,
                maxLines = maxLines,
                onTextLayout = onTextLayout
            )
        },
        {
            // With a null timeText the time slot draws nothing, but the slot is still passed to
            // the layout.
            if (timeText != null) {
                IncomingMessageTimeText(timeText, Modifier.wrapContentSize())
            }
        },
        modifier,
        0.dp,
        0.dp,
        0.dp,
        0.dp
    )
}

/**
 * A caller that passes its own modifier replaces this padding instead of adding to it.
 */
private val defaultPadding = Modifier.padding(
    start = 22.dp,
    top = 10.dp,
    end = 12.dp,
    bottom = 6.dp
)
