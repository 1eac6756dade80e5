/*
 * Lays out a confirm-or-cancel dialog in a rounded surface: an optional image, a bold centred
 * title, the caller's content, a filled apply button and a text cancel button. Only the apply
 * button calls applyAction. Cancel and any outside dismissal both call dismissAction. The dialog
 * never hides itself, so the caller must stop composing it in these callbacks.
 */
package com.dorvorio.onphone.ui.components.base

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * A dialog with an optional icon, a title, the caller's content, the apply button and the cancel
 * text button; closing it any other way calls dismissAction.
 */
@Composable
fun AppBaseDialog(
    @DrawableRes icon: Int? = null,
    @StringRes titleRes: Int,
    iconSize: DpSize = DpSize(48.dp, 48.dp),
    applyActionText: String,
    cancelActionText: String,
    dismissAction: () -> Unit,
    applyAction: () -> Unit,
    content: @Composable ColumnScope.() -> Unit = {},
) = Dialog(onDismissRequest = dismissAction) {
    // 30dp rounded corners with the standard alert dialog tonal elevation.
    Surface(shape = RoundedCornerShape(30.dp), tonalElevation = AlertDialogDefaults.TonalElevation) {
        Column(
            modifier = Modifier.padding(start = 14.dp, end = 14.dp, top = 20.dp, bottom = 14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null icon skips the image. iconSize, 48dp square by default, sets the image's
            // size.
            if (icon != null) {
                Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(iconSize))
            }
            // The title and the cancel text both use onPrimary, so they share one colour against
            // the surface.
            Text(
                text = stringResource(titleRes),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.onPrimary,
            )
            // The caller's content sits in the same column between the title and the apply button,
            // so it is centred horizontally like them.
            content()
            // The 18dp top padding separates the apply button from the content above it.
            AppFilledButton(text = applyActionText, modifier = Modifier.padding(top = 18.dp), onClick = applyAction)
            TextButton(onClick = dismissAction) {
                Text(text = cancelActionText, color = MaterialTheme.colorScheme.onPrimary, textAlign = TextAlign.Center)
            }
        }
    }
}
