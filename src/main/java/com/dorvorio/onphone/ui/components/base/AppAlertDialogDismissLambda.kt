package com.dorvorio.onphone.ui.components.base

/**
 * Calls the dismiss callback once, immediately, and returns its result.
 */
private inline fun AppAlertDialogDismissLambda(
    crossinline onDismiss: () -> Unit,
) = onDismiss()
