/*
 * Renders a compact "done" text button for a top bar's action row, shown as a pill with fixed
 * padding and height whose label fades when the button is disabled.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.appColors

class BackAppTopBarActions(
    val onClick: () -> Unit,
    val enabled: Boolean
) {
    /**
     * This is declared as a RowScope extension, so callers can invoke it only while a RowScope is
     * the receiver.
     */
    @Composable
    operator fun RowScope.invoke() {
        TextButton(
            onClick = onClick,
            modifier = Modifier
                .padding(end = 10.dp)
                .height(34.dp),
            enabled = enabled,
            shape = MaterialTheme.shapes.large,
            colors = ButtonDefaults.textButtonColors(
                containerColor = appColors().buttonContainer,
                disabledContainerColor = appColors().buttonContainer
            ),
            contentPadding = PaddingValues(horizontal = 10.dp)
        ) {
            Text(
                text = stringResource(id = R.string.action_done),
                color = if (enabled) MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.onBackground.copy(
                    alpha = 0.2f
                ),
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
