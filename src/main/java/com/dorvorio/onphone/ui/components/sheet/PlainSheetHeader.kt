/*
 * Builds a full-width sheet header row: a title in the theme's large title style and on-primary
 * color at the start, and a close button held at the end by a weighted spacer.
 */
package com.dorvorio.onphone.ui.components.sheet

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.components.button.CloseIconButton

/**
 * Returns the title as a RowScope lambda; it reads resources and the theme, so it must be invoked
 * inside a composable row.
 */
private fun titleContent(titleResId: Int): @Composable RowScope.() -> Unit = {
    val title = stringResource(titleResId)
    val style = MaterialTheme.typography.titleLarge
    val onPrimary = MaterialTheme.colorScheme.onPrimary
    Text(modifier = Modifier, text = title, color = onPrimary, style = style)
}

/** A sheet's header: its title, and a close button at the end. */
@Composable
fun PlainSheetHeader(titleResId: Int, onClose: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 14.dp, end = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        titleContent(titleResId)(this)
        // Takes all leftover width, so the close button stays at the end however short the title
        // is.
        Spacer(Modifier.weight(1f))
        CloseIconButton(modifier = Modifier, onClick = onClose)
    }
}
