/*
 * Renders an outlined button labelled with a copy icon and the copy string, where the single color
 * argument drives the content color, the 1dp border, the icon tint and the text color together,
 * and a tap simply forwards to onClick.
 */
package com.dorvorio.onphone.ui.components.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

@Composable
fun CopyIconButton(
    modifier: Modifier,
    color: Color,
    onClick: () -> Unit,
) {
    // outlinedButtonColors only overrides contentColor here; the border is passed separately
    // because Material3 button colors carry no border stroke, so omitting it would leave the
    // default outline color.
    OutlinedButton(
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = color
        ),
        modifier = modifier,
        border = BorderStroke(width = 1.dp, color = color),
        onClick = onClick,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description, so the adjacent Text supplies the button's
            // label; it stays 20dp regardless of the text size.
            Icon(
                painter = painterResource(id = R.drawable.ic_copy),
                contentDescription = null,
                tint = color,
                modifier = Modifier.size(size = 20.dp),
            )
            Spacer(modifier = Modifier.width(width = 8.dp))
            Text(
                text = stringResource(id = R.string.copy),
                color = color,
            )
        }
    }
}
