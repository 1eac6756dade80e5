/*
 * Shows an alert dialog saying an SMS cannot be sent, and it closes through the caller's onDismiss
 * callback.
 */
package com.dorvorio.onphone.ui.screen.dialogue.alert

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.components.base.AppAlertDialog

@Composable
fun CannotSendSmsDialog(
    onDismiss: () -> Unit,
) {
    // The title comes from a string resource, and null and 0 fill the dialog's next two parameters
    // by position.
    AppAlertDialog(
        title = stringResource(id = R.string.cannot_send_sms_title),
        null,
        0,
        onDismiss = onDismiss,
    )
}
