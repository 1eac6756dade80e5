/*
 * Wraps a drawable resource id as a parameterless composable that draws it as a fixed 32dp image.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

private class RecordAudioIcon(private val iconRes: Int) : @Composable () -> Unit {
    /**
     * No content description is set, so accessibility services skip this image.
     */
    @Composable
    override fun invoke() =
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
        )
}
