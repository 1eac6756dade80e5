/*
 * A one-button alert dialog built on Compose's Dialog, plus a checkbox that uses the theme's
 * primary colour.
 */
package com.dorvorio.onphone.ui.components.base

import androidx.annotation.StringRes
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog

/** A dialog with a title, an optional message and one button that closes it (OK when buttonTextRes is 0). */
@Composable
fun AppAlertDialog(
    title: String,
    message: String?,
    @StringRes buttonTextRes: Int,
    onDismiss: () -> Unit,
) = Dialog(onDismissRequest = onDismiss) {
    // Both the button and any outside dismissal call onDismiss, so the caller closes the dialog
    // the same way in either case.
    AppAlertDialogSurface(
        title = title,
        message = message,
        buttonTextRes = if (buttonTextRes != 0) buttonTextRes else android.R.string.ok,
        onConfirm = onDismiss,
    )
}

/**
 * A Material checkbox whose checked colour is the theme primary; the caller owns the checked
 * state.
 */
@Composable
fun AppCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) = Checkbox(
    checked = checked,
    onCheckedChange = onCheckedChange,
    modifier = modifier,
    colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colorScheme.primary),
)
