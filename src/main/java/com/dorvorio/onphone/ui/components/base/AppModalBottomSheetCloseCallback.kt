package com.dorvorio.onphone.ui.components.base

/**
 * Completion callback that runs [onHidden] once the sheet is no longer visible.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
internal class AppModalBottomSheetCloseCallback(
    private val sheetState: androidx.compose.material3.SheetState,
    private val onHidden: () -> Unit
) : (Throwable?) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") throwable: Throwable?) {
        // onHidden runs only if the sheet ended hidden; whether the hide finished or failed is
        // ignored.
        if (!sheetState.isVisible) {
            onHidden()
        }
    }
}
