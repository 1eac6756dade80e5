/*
 * Captures the card's arguments so a no-argument composable slot can draw CheckInCard with them.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Re-invokes [CheckInCard] with the captured arguments. */
class CheckInCardContent(
    private val flags: Int,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Arguments go in reverse of constructor order: modifier, onClick, enabled, then flags.
        CheckInCard(modifier, onClick, enabled, flags)
    }
}
