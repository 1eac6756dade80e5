/*
 * Renders a drawable resource as a 28 dp icon, labelled with a string resource for accessibility,
 * packaged as a composable lambda.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal class MediaIcon(
    val iconRes: Int,
    val contentDescriptionRes: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Color.Unspecified turns tinting off, so the drawable keeps its own colors instead of
        // taking the surrounding content color.
        Icon(
            painter = painterResource(
                    iconRes
                ),
            contentDescription = stringResource(contentDescriptionRes),
            modifier = Modifier.size(28.dp),
            tint = Color.Unspecified
        )
    }

}
