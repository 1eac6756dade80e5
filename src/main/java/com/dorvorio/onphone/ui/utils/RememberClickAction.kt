package com.dorvorio.onphone.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** [action] as a click handler that runs once for a double tap. */
@Composable
fun rememberClickAction(action: () -> Unit): () -> Unit {
    val cutter = remember { MultipleEventsCutter.get() }
    return remember(action) { DebouncedClickLambda(cutter, action) }
}
