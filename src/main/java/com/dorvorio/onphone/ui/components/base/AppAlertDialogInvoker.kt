/*
 * Forwards title, message and button text resource to AppAlertDialog by name, with onConfirm
 * passed as the trailing lambda.
 */
package com.dorvorio.onphone.ui.components.base

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable

// Restarts AppAlertDialog with the same arguments on recomposition.
@Composable
private inline fun AppAlertDialogInvoker(
    title: String,
    message: String?,
    @StringRes buttonTextRes: Int,
    noinline onConfirm: () -> Unit,
) = AppAlertDialog(
    title = title,
    message = message,
    buttonTextRes = buttonTextRes
) {
    // Wrapped in a new lambda, so AppAlertDialog receives a different instance from onConfirm.
    onConfirm()
}
