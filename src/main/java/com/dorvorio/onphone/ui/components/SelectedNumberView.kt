package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

/**
 * RowScope receiver lets this fill a button's row content. The icon has no description because the
 * text beside it labels the button.
 */
val outlinedButtonIconLambda: @Composable (RowScope.() -> Unit) = {
    // Button contents
    Icon(
        painter = painterResource(R.drawable.ic_phone_search),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.outlineVariant,
        modifier = Modifier.padding(end = 4.dp)
    )
    Text(
        text = stringResource(R.string.text_view_search_a_number),
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.colorScheme.onPrimary,
    )
}

/**
 * Renders NumberedView with a fixed sample number; arguments are positional, so keep their order.
 */
val numberedViewLambda: @Composable () -> Unit = {
    NumberedView(
        null,
        "+1 (555) 555-0123",
        true,
        false,
        {},
        {},
        null,
        null
    )
}
/**
 * Same call as numberedViewLambda except the second argument is null.
 */
val emptyViewLambda: @Composable () -> Unit = {
    NumberedView(
        null,
        null,
        true,
        false,
        {},
        {},
        null,
        null
    )
}
