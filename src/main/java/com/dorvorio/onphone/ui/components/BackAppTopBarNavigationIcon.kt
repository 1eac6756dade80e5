package com.dorvorio.onphone.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

/**
 * Binds onBackClick so the back icon can be passed around as a composable value.
 */
class BackAppTopBarNavigationIcon(
    val onBackClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        appTopBarActionRoundIcon(
            iconId = R.drawable.ic_arrow_back,
            contentDescriptionId = R.string.content_description_back,
            contentScale = DpSize(9.dp, 16.dp),
            onClick = onBackClick
        )
    }
}
