/*
 * Picks the largest font size, stepping down 1 sp at a time from maxFontSize to minFontSize, at
 * which the optional prefix plus the field text fits on one line within the box width minus
 * padding on both sides. It then hands that size to content. BoxWithConstraints supplies maxWidth,
 * and ParagraphIntrinsics measures each candidate size.
 */
package com.dorvorio.onphone.ui.components.text

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shows [content] with a font size that starts at [maxFontSize] and shrinks
 * step by step until the text fits the available width.
 */
@Composable
fun AutoSizingTextField(
    modifier: Modifier,
    textFieldState: TextFieldState,
    text: String?,
    maxFontSize: TextUnit,
    minFontSize: TextUnit,
    lineHeight: TextUnit,
    horizontalPadding: Float,
    textStyle: TextStyle,
    content: @Composable (TextUnit) -> Unit,
) {
    BoxWithConstraints(modifier = modifier) {
        val density = LocalDensity.current
        val textFromState = textFieldState.text.toString()
        val context = LocalContext.current
        // Created once per composition and reused for every measurement, so each pass does not
        // build a new resolver.
        val fontFamilyResolver = remember { createFontFamilyResolver(context) }
        
        // Recomputed when the field text, prefix, style, line height, padding, maxWidth or the
        // size bounds change.
        val currentFontSize = remember(
            textFromState, text, textStyle, lineHeight, horizontalPadding,
            maxWidth, maxFontSize, minFontSize
        ) {
            androidx.compose.runtime.derivedStateOf {
                // horizontalPadding is taken as dp on each side, so 8 becomes 16 dp before
                // conversion to pixels.
                val horizontalPaddingPx = with(density) { (horizontalPadding * 2).dp.toPx() }
                // If padding is wider than the box, this goes negative, no size fits, and the
                // result is minFontSize.
                val availableWidth = with(density) { maxWidth.toPx() } - horizontalPaddingPx
                var size = maxFontSize
                
                do {
                    // A null prefix measures the field text alone; otherwise the prefix goes
                    // first, e.g. "+" and "123" give "+123".
                    val textStr = text?.let { it + textFromState } ?: textFromState
                    // The lineHeight parameter overrides any line height already in textStyle.
                    val textStyleWithSize = textStyle.copy(fontSize = size, lineHeight = lineHeight)
                    // maxIntrinsicWidth is the width of the text laid out without wrapping.
                    val textWidth = ParagraphIntrinsics(
                        text = textStr,
                        style = textStyleWithSize,
                        emptyList(),
                        density = density,
                        fontFamilyResolver = fontFamilyResolver
                    ).maxIntrinsicWidth

                    if (textWidth <= availableWidth) {
                        return@derivedStateOf size
                    }
                    
                    // Only the numeric value is used. Example: max 24 sp and min 20 sp try 24, 23,
                    // 22, 21 and 20; if 20 is still too wide, size becomes 19, the loop stops and
                    // minFontSize is returned.
                    size = (size.value - 1f).sp
                } while (size >= minFontSize)
                
                minFontSize
            }
        }
        
        // When minFontSize is returned, the text can still be wider than the available space.
        content(currentFontSize.value)
    }
}
