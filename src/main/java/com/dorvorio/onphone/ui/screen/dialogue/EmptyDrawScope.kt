package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.ui.graphics.drawscope.DrawScope

// Draw block for the linear progress indicator that draws nothing.
private object EmptyDrawScope: (DrawScope) -> Unit {
    /**
     * A single shared object, so every caller passes the same draw block.
     */
    override fun invoke(drawScope: DrawScope) = Unit
}
