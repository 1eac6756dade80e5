/*
 * Shows a bottom sheet body with a captioned image and close and save buttons laid over it. The
 * caller supplies the image as a composable slot, along with the sheet state and a coroutine
 * scope. Closing animates the sheet away through that state, then calls onDismiss. Saving hands
 * the caption label back through onAction, so the caller does the save.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.components.ImageCaption
import com.dorvorio.onphone.ui.components.button.RoundIconButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The opt-in is needed because SheetState is an experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ColumnScope.ViewImageBottomSheetContent(
    label: String,
    content: @Composable (() -> Unit),
    onAction: (label: String) -> Unit,
    sheetState: SheetState,
    scope: CoroutineScope,
    onDismiss: () -> Unit
) {

    // Only the top safe-drawing inset is applied, which keeps the caption and buttons clear of the
    // status bar while the sheet handles the other edges.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(
                WindowInsets.safeDrawing.only(WindowInsetsSides.Top)
            ),
        contentAlignment = Alignment.TopStart
    ) {

        // The caption is drawn first in this box, so the image and buttons paint over it.
        ImageCaption(
            label,
            Modifier
                .fillMaxSize(),
            null
        )
        // The caller's image is placed after the caption in the same box, so it layers above the
        // caption.
        content()
        // This box is declared after the caption and the image, so it draws above them; the close
        // and save buttons overlay the image at its top corners.
        Box(modifier = Modifier
            .align(Alignment.TopStart)
            .padding(start = 12.dp, end = 12.dp, top = 20.dp)
            .fillMaxWidth(),
            contentAlignment = Alignment.TopStart) {
            // Close sits at the row's start edge, and its 0.7 alpha lets the image show through.
            RoundIconButton(
                iconRes = R.drawable.icon_close,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .alpha(.7f),
                contentColor = MaterialTheme.colorScheme.onSecondary,
                containerColor = MaterialTheme.colorScheme.onPrimary,
                contentDescriptionRes = R.string.close,

                iconSize = DpSize(16.dp, 16.dp),
                onClick = {
                    // Hide the sheet, then dismiss once it is no longer visible
                    scope.launch { sheetState.hide() }
                        .invokeOnCompletion {
                            // The completion handler also runs if hide() is cancelled, for example
                            // when the user drags the sheet back up. This check keeps onDismiss
                            // from firing while the sheet is still showing.
                            if (!sheetState.isVisible) {
                                onDismiss()
                            }
                        }
                }
            )

            // Save sits at the row's end edge and passes back the same label the caption shows, so
            // the caller can tell which image to save.
            RoundIconButton(
                iconRes = R.drawable.icon_save_image,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .alpha(.7f),
                contentColor = MaterialTheme.colorScheme.onSecondary,
                containerColor = MaterialTheme.colorScheme.onPrimary,
                contentDescriptionRes = R.string.save_image,
                iconSize = DpSize(19.dp, 18.dp),
                onClick = {
                    onAction(label)
                }
            )
        }
    }
}
