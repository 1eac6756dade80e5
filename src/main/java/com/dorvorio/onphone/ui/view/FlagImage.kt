/*
 * Draws a flag drawable as a 26 dp square with no content description. The size is applied after
 * the caller's modifier, so it always overrides any earlier size.
 */
package com.dorvorio.onphone.ui.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** A country's flag, drawn from its drawable. */
@Composable
fun FlagImage(@DrawableRes flag: Int, modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(flag),
        contentDescription = null,
        modifier = modifier.size(26.dp)
    )
}
