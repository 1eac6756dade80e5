/*
 * Packs the seven send-button arguments into a parameterless composable so they can be handed over
 * where a no-argument content slot is expected.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

// Re-runs SendMessageButton with the captured arguments on recomposition.
private class SendMessageButtonContent(
    private val enabled: Boolean,
    private val visible: Boolean,
    private val buttonSize: Dp,
    private val iconRes: Int,
    private val iconSize: Dp,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    /**
     * Every captured value is passed on in the same order, so when visible is false nothing is
     * drawn.
     */
    @Composable
    override fun invoke() =
        SendMessageButton(
            enabled,
            visible,
            buttonSize,
            iconRes,
            iconSize,
            onClick,
            modifier,
        )
}
