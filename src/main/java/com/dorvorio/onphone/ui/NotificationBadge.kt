package com.dorvorio.onphone.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * The small icon beside a number in the new-message rows: [contactId] is the drawable the caller
 * hands in, the country flag of the number.
 */
@Composable
fun NotificationBadge(contactId: Int, modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(id = contactId),
        contentDescription = null,
        modifier = modifier.size(16.dp)
    )
}
