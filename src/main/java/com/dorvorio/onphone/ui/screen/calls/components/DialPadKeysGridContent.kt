/*
 * Fills a FlowRow with the dial pad by emitting one composable for each entry of keys, in list
 * order, and picks that composable by the key's variant. Call, Delete and Voicemail become icon
 * KeypadButtons, digits become DialPadKeyButtons with up to three lines of text, and Record
 * becomes a CallRecordingImage. A key that matches no branch adds nothing. Each branch hands its
 * key to onItemClick, while onDelete and onLongClickItem are wired only to the Delete key and to
 * long-clickable digits. The four text styles are derived from the theme once per composition and
 * shared by every digit button.
 */
package com.dorvorio.onphone.ui.screen.calls.components

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.delegate.DialPadKey
import com.dorvorio.onphone.ui.utils.rememberClickAction

import kotlinx.collections.immutable.ImmutableList

/** Content of the dial pad flow row: one button per key. */
internal class DialPadKeysGridContent (
    private val keys: ImmutableList<DialPadKey>,
    private val showLetters: Boolean,
    private val enabled: Boolean,
    private val onDelete: () -> Unit,
    private val onLongClickItem: (DialPadKey.Digit) -> Unit,
    private val onItemClick: (DialPadKey) -> Unit
) {
    @Composable
    fun FlowRowScope.invoke() {
        // Read here in composable scope because a CompositionLocal can't be read inside the plain
        // click lambda. The Call key's lambda captures this instance.
        val haptic = LocalHapticFeedback.current

        // Digit glyph style is the theme's headlineSmall enlarged to 30 sp, with a smaller 24 sp
        // line height.
        val primaryTextStyle = MaterialTheme.typography.headlineSmall.copy(
            fontSize = 30.sp,
            lineHeight = 24.sp
        )

        // Style for a key's main letters when they are two or more characters long.
        val secondTextStyle = MaterialTheme.typography.labelMedium.copy(
            fontSize = 10.sp,
            lineHeight = 10.sp
        )

        val tertiaryTextStyle = MaterialTheme.typography.labelMedium.copy(
            fontSize = 9.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 10.sp
        )

        // Replaces the 10 sp letter style when the main letters are shorter than two characters,
        // so a single symbol shows at 16 sp.
        val shortSecondTextStyle = MaterialTheme.typography.labelMedium.copy(
            fontSize = 16.sp
        )

        // Buttons appear in the order of keys, so the list order alone decides where each key sits
        // in the row. A duplicate key gives a second button.
        for (key in keys) {
            when (key) {
                DialPadKey.Call -> KeypadButton(
                    iconRes = R.drawable.check_circle_white,
                    iconSize = DpSize(72.dp, 72.dp),
                    content = rememberClickAction {
                        // Only the Call key gives haptic feedback, and it fires before the key is
                        // passed to onItemClick.
                        haptic.performHapticFeedback(HapticFeedbackType.VirtualKey)
                        onItemClick(key)
                    }
                )

                // This is the only branch that uses onDelete. onItemClick with the key is passed
                // separately as content.
                DialPadKey.Delete -> KeypadButton(
                    onClick = onDelete,
                    content = { onItemClick(key) },
                    iconRes = R.drawable.ic_start_option_video_camera,
                    pressedIconRes = R.drawable.ic_start_option_voice_mail,
                    iconSize = DpSize(44.dp, 33.dp)
                )

                DialPadKey.Voicemail -> KeypadButton(
                    iconRes = R.drawable.keypad_2,
                    pressedIconRes = R.drawable.left_arrow_grey,
                    iconSize = DpSize(27.dp, 33.dp),
                    content = rememberClickAction { onItemClick(key) }
                )

                is DialPadKey.Digit -> {
                    val primaryText = key.digit.symbol
                    val secondaryText = key.letters?.main
                    // Extra letters show only when showLetters is true and the text is non-empty.
                    // An empty string becomes null, the same as a missing one.
                    val tertiaryText: String? = if (showLetters) key.letters?.extra?.takeIf {
                        it.isNotEmpty()
                    } else null
                    // Trace: main letters "ABC" have length 3, giving false and the 10 sp style. A
                    // one-character label gives true and the 16 sp style. No letters at all gives
                    // false.
                    val isShortKey = secondaryText?.length?.let { it < 2 } ?: false
                    // onLongClick is a lambda calling onLongClickItem only for keys with
                    // isLongClickable set. All other digits pass null.
                    DialPadKeyButton(
                        primaryText = primaryText,
                        secondaryText = secondaryText,
                        tertiaryText = tertiaryText,
                        modifier = null,
                        primaryStyle = primaryTextStyle,
                        secondaryStyle = if (isShortKey) shortSecondTextStyle else secondTextStyle,
                        tertiaryStyle = tertiaryTextStyle,
                        enabled = isShortKey,
                        onClick = { onItemClick(key) },
                        onLongClick = if (key.isLongClickable) {
                            { onLongClickItem(key) }
                        } else {
                            null
                        }
                    )
                }
                DialPadKey.Record -> {
                    // Only this branch uses the grid's enabled flag. The recording image gets no
                    // modifier.
                    CallRecordingImage(modifier = null, enabled = enabled, onClick = rememberClickAction { onItemClick(key) })
                }
                else -> Unit
            }
        }
    }
}
