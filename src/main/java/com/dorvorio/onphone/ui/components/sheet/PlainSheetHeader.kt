package com.dorvorio.onphone.ui.components.sheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * The string and theme colors are read when the returned lambda composes, so the title follows
 * locale and theme changes.
 */
private fun titleContent(titleResId: Int): @Composable RowScope.() -> Unit = {
    val str = stringResource(titleResId)
    val style = MaterialTheme.typography.titleLarge
    val onPrimary = MaterialTheme.colorScheme.onPrimary
    Text(modifier = Modifier, text = str, color = onPrimary, style = style)
}
