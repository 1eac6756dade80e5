/*
 * Lays out an outgoing message's text and optional time through MessageWithTimeLayout, passing
 * linkified text and setting every spacing extra the layout accepts to zero.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun OutgoingMessageText(
    text:String,
    time: String?,
    modifier: Modifier = outgoingTextPadding,
    softWrap: Boolean =true,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    color:Color

) {
    // The message slot's argument is forwarded unchanged as MessageText's text-layout callback.
    MessageWithTimeLayout(
        time = {
            if (time != null) {
                // Emitted only for a non-null time, and drawn in a transparent color, so none of
                // it shows.
                OutgoingMessageTimeText(
                    time = time,
                    modifier = Modifier.wrapContentSize(),
                    color = Color.Transparent,
                )
            }
        },
        message = {
            MessageText(
                text = text,
                useLinkify = true,
                textAlign = textAlign,
                maxLines = maxLines,
                color = color,
                onTextLayout = it
            )
        },
        modifier = modifier,
        baselineOffset = 0.dp,
        wrapHeightExtra = 0.dp,
        timeGap = 0.dp,
        emptyLineExtra = 0.dp,
    )
}

/**
 * Default padding used when a caller passes no modifier: 18dp at each side, 12dp above, 6dp below.
 */
private val outgoingTextPadding = Modifier.padding(
            start = 18.dp,
            top = 12.dp,
            end = 18.dp,
            bottom = 6.dp
        )
