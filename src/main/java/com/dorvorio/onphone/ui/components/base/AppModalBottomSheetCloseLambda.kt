/*
 * Suspending function object that hides the captured sheet state; the scope argument it receives
 * is not used.
 */
package com.dorvorio.onphone.ui.components.base

import kotlinx.coroutines.CoroutineScope

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
internal class AppModalBottomSheetCloseLambda(
    private val sheetState: androidx.compose.material3.SheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
