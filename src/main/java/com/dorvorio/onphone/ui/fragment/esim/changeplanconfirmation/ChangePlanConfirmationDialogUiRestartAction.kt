/*
 * Returns a composable lambda that, when invoked, calls ChangePlanConfirmationDialogUi again with
 * the dismiss callback, confirm callback and modifier captured here.
 */
package com.dorvorio.onphone.ui.fragment.esim.changeplanconfirmation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

fun ChangePlanConfirmationDialogUiRestartAction(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier
): @Composable() () -> Unit {

    return {
        ChangePlanConfirmationDialogUi(
            onDismiss = onDismiss,
            onConfirm = onConfirm,
            modifier = modifier
        )
    }
}
