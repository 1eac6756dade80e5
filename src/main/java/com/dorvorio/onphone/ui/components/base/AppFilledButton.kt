/*
 * Provides a filled Material 3 button with theme-based defaults, a larger variant, and a helper
 * for its default colors. AppFilledButton adds a minimum height and optional full width to the
 * caller's modifier. It then draws centered text inside a Material Button. AppFilledButtonLarge
 * forwards to it with a 52.dp height and the shared 26.dp rounded shape. appFilledButtonColors
 * supplies the default ButtonColors.
 */
package com.dorvorio.onphone.ui.components.base

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dorvorio.onphone.ui.compose.ExtendedTheme

val filledButtonShape = RoundedCornerShape(26.dp)

/**
 * Generic, feature-neutral primary action button.
 */
@Composable
fun AppFilledButton(
    text: String,
    enabled: Boolean = true,
    height: Dp = 48.dp,
    modifier: Modifier = Modifier,
    fillMaxWidth: Boolean = true,
    colors: androidx.compose.material3.ButtonColors = appFilledButtonColors(),
    textStyle: androidx.compose.ui.text.TextStyle = MaterialTheme.typography.titleMedium,
    shape: androidx.compose.ui.graphics.Shape = MaterialTheme.shapes.extraLarge,
    fontWeight: FontWeight = FontWeight.Bold,
    maxLines: Int = Int.MAX_VALUE,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    onClick: () -> Unit
) {
    // heightIn sets only a floor, so larger text or padding can make the button taller than
    // height. With the default, 48.dp is the smallest it can be.
    val sizedModifier = modifier.heightIn(min = height)
    // fillMaxWidth is chained after the caller's modifier and the height floor, so the caller's
    // own modifiers are applied first.
    val baseModifier = if (fillMaxWidth) sizedModifier.fillMaxWidth() else sizedModifier

    Button(
        onClick = onClick,
        modifier = baseModifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding
    ) {
        // With the default maxLines of Int.MAX_VALUE the text wraps and is never cut off. The
        // ellipsis appears only when a caller passes a limit such as 1.
        Text(
            text = text,
            style = textStyle,
            fontWeight = fontWeight,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines
        )
    }
}

/**
 * modifier and colors have no defaults here, so callers must pass both. fillMaxWidth, maxLines and
 * contentPadding keep AppFilledButton's defaults.
 */
@Composable
fun AppFilledButtonLarge(
    text: String,
    enabled: Boolean = true,
    modifier: Modifier,
    colors: androidx.compose.material3.ButtonColors,
    onClick: () -> Unit
) {
    AppFilledButton(
        text = text,
        enabled = enabled,
        height = 52.dp,
        modifier = modifier,
        colors = colors,
        textStyle = MaterialTheme.typography.titleMedium,
        shape = filledButtonShape,
        fontWeight = FontWeight.Bold,
        onClick = onClick
    )
}

@Composable
fun appFilledButtonColors(
    containerColor: Color = ExtendedTheme.colorScheme.primary,
    contentColor: Color = MaterialTheme.colorScheme.onSecondary,
    disabledContainerColor: Color = containerColor
): androidx.compose.material3.ButtonColors {
    // disabledContainerColor defaults to containerColor and disabledContentColor always equals
    // contentColor. By default a disabled button therefore looks the same as an enabled one, and
    // only its click handling changes.
    return ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = contentColor
    )
}
