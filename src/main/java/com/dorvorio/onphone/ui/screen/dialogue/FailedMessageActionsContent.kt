/*
 * Holds two click callbacks and renders them as a vertical, start-aligned column of sheet action
 * buttons: the resend_sms label wired to primaryAction, then the delete label wired to
 * secondaryAction.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.components.SheetActionButton

/**
 * Actions content for failed message sheet.
 */
internal class FailedMessageActionsContent(
    private val primaryAction: () -> Unit,
    private val secondaryAction: () -> Unit,
) {
    @Composable
    fun Content() {
        // The column spans the full width with 8 dp below the last button, and the callbacks are
        // passed straight through, so each click runs the stored lambda as given.
        Column(
            modifier = Modifier
                .padding(bottom = 8.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SheetActionButton(
                selected = false,
                onClick = primaryAction,
                textRes = R.string.resend_sms
            )
            // Only this button is passed selected = true.
            SheetActionButton(
                selected = true,
                onClick = secondaryAction,
                textRes = R.string.delete
            )
        }
    }
}
