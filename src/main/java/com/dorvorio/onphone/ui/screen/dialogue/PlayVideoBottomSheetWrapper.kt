/*
 * Packs the arguments of PlayVideoBottomSheet into an object so the sheet can be passed around and
 * shown later as a plain call; invoke forwards every stored value unchanged.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
class PlayVideoBottomSheetWrapper(
    private val url: String,
    private val onDismiss: () -> Unit,
    private val onUrlClick: (String) -> Unit,
    private val sheetState: SheetState,
    private val scope: CoroutineScope,
    private val backgroundColor: Color,
    private val modifier: Modifier,
) {
    /**
     * Must be called from a composable context, because it calls PlayVideoBottomSheet directly.
     */
    @Composable
    operator fun invoke() {
        PlayVideoBottomSheet(
            url = url, onDismiss = onDismiss, onUrlClick = onUrlClick,
            sheetState = sheetState, scope = scope, backgroundColor = backgroundColor,
            modifier = modifier
        )
    }
}
