package com.dorvorio.onphone.ui.fragment.checkin.new_

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/** The border of the coin card in [CongratsDialogContent]. */
internal val congratsBorderColor = Color(0xFFFFC107)

/**
 * The outcome of a check-in in a dialog: [CongratsDialogContent] on a rounded card; back or a tap
 * outside runs [onDismiss].
 */
@Composable
fun CongratsDialog(
    isPositive: Boolean,
    count: Int,
    onResult: (Boolean) -> Unit,
    onDismiss: () -> Unit,
    progress: Float = 0f,
) {
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(20.dp), color = Color.White) {
            CongratsDialogContent(isPositive, count, onResult, onDismiss, progress)()
        }
    }
}
