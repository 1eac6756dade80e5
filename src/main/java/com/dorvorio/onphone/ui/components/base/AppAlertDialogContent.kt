/*
 * Lays out the body of an alert dialog as a column: a bold centred title, an optional message, and
 * one filled confirm button whose label comes from a string resource. All text uses the theme's
 * onPrimary colour. The button uses primary as its container and onSecondary as its content colour
 * in both the enabled and disabled states, so disabling it would not change how it looks.
 */
package com.dorvorio.onphone.ui.components.base

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The callback is crossinline because it is called from inside the button's onClick lambda, which
 * is not inlined here.
 */
@Composable
internal inline fun AppAlertDialogContent(
    title: String,
    message: String?,
    @StringRes buttonTextRes: Int,
    crossinline onConfirm: () -> Unit,
) = Column(
    modifier = Modifier.padding(
        start = 14.dp,
        end = 14.dp,
        top = 20.dp,
        bottom = 14.dp
    ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // The column aligns children to Start, so the title overrides this with
    // align(CenterHorizontally), and TextAlign.Center centres each line when a long title wraps.
    Text(
        text = title,
        style = MaterialTheme.typography.titleLarge,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.onPrimary,
        modifier = Modifier
            .padding(horizontal = 6.dp)
            .align(Alignment.CenterHorizontally)
    )
    // A null message adds no Text at all, so the button's 18.dp top padding then sits directly
    // below the title.
    if (message != null) {
        Text(
            text = message,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Normal,
            color = MaterialTheme.colorScheme.onPrimary,
            modifier = Modifier.padding(start = 6.dp, top = 6.dp, end = 6.dp, bottom = 0.dp)
        )
    }
    val buttonText = stringResource(buttonTextRes)
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = MaterialTheme.colorScheme.primary,
        contentColor = MaterialTheme.colorScheme.onSecondary,
        disabledContentColor = MaterialTheme.colorScheme.onSecondary,
        disabledContainerColor = MaterialTheme.colorScheme.primary
    )
    AppFilledButton(
        text = buttonText,
        height = 52.dp,
        modifier = Modifier.padding(top = 18.dp),
        colors = buttonColors,
        onClick = { onConfirm() }
    )
}
