/*
 * Builds composable content for a scroll button from plain arguments.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Captures the arguments and calls EasyScrollButton only when the returned lambda is composed.
 */
fun easyScrollContent(
    totalCount: Int,
    modifier: Modifier,
    content: () -> Unit
): @Composable () -> Unit = {
    EasyScrollButton(
        totalCount,
        modifier,
        content
    )
}
