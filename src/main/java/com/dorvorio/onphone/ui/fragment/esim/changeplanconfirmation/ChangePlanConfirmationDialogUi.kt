/*
 * Draws the change-plan confirmation as a Compose dialog on a rounded sheet-coloured surface, and
 * defines a pill-shaped button. The dialog's body comes from ChangePlanConfirmationContent, which
 * is built from the two callbacks.
 */
package com.dorvorio.onphone.ui.fragment.esim.changeplanconfirmation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import com.dorvorio.onphone.ui.compose.AppColors

/**
 * Asks whether to change the eSIM plan: [ChangePlanConfirmationContent] on a rounded card; cancel,
 * back or a tap outside run [onDismiss], change runs [onConfirm].
 */
@Composable
fun ChangePlanConfirmationDialogUi(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Dialog(onDismissRequest = onDismiss) {
        Surface(modifier = modifier, shape = RoundedCornerShape(20.dp), color = AppColors.sheetBackground) {
            // ChangePlanConfirmationContent returns a composable function, so the trailing () runs
            // it inside the Surface; without that call the dialog body would be empty.
            ChangePlanConfirmationContent(onDismiss, onConfirm)()
        }
    }
}

/** A pill-shaped button: [text] in [contentColor] on [backgroundColor]. */
@Composable
fun PillButton(
    text: String,
    backgroundColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clip comes before background, so the colour fills only the pill shape.
    // RoundedCornerShape(50) is a percentage, so at 44dp high each corner radius is 22dp and both
    // ends are full half circles.
    Box(
        modifier = modifier
            .height(44.dp)
            .clip(RoundedCornerShape(50))
            .background(backgroundColor)
            .clickable(onClick = PillButtonClickAction(onClick)),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, color = contentColor, fontSize = 16.sp, modifier = Modifier.padding(horizontal = 12.dp))
    }
}
