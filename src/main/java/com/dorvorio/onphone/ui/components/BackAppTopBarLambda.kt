/*
 * Stores the arguments for BackAppTopBar and forwards them when invoked; the call passes color
 * last, after both click callbacks, which differs from this constructor's order.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class BackAppTopBarLambda(
    val enabled: Boolean,
    val color: Color,
    val onNavigationClick: () -> Unit,
    val onActionClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        BackAppTopBar(
            enabled,
            onNavigationClick,
            onActionClick,
            color
        )
    }
}
