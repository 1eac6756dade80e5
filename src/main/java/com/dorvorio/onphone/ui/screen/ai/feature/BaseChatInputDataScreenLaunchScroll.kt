/*
 * Launches a coroutine in scope that jumps the scroll state to pixel position index, returning
 * without waiting for the scroll.
 */
package com.dorvorio.onphone.ui.screen.ai.feature

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal inline fun launchScrollToIndex(
    scope: CoroutineScope,
    scrollState: ScrollState,
    index: Int,
) {
    scope.launch { scrollState.scrollTo(index) }
    return
}
