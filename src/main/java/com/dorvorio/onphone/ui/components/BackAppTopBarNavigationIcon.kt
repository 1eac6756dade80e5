/*
 * Supplies the back-arrow navigation icon for the top bar by delegating to
 * appTopBarActionRoundIcon with a fixed 9 by 16 dp icon size and the stored back callback.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

class BackAppTopBarNavigationIcon(
    val onBackClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        appTopBarActionRoundIcon(
            icon = R.drawable.ic_arrow_back,
            contentDescription = R.string.content_description_back,
            iconSize = DpSize(9.dp, 16.dp),
            onClick = onBackClick
        )
    }
}
