/*
 * Builds a text button whose content row is a leading spacer, a 20dp icon, an 8dp gap and a label,
 * with icon and text both tinted by color and the label styled by textStyle; icon and text arrive
 * as resource ids resolved during composition.
 */
package com.dorvorio.onphone.ui.components.button

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun IconTextButton(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    textStyle: TextStyle,
    color: Color,
    spacing: Dp,
    onClick: () -> Unit,
) {
    TextButton(onClick = onClick) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This spacer sits before the icon inside the button, so spacing pushes the whole
            // icon-label group right, e.g. spacing 16.dp shifts it 16dp past TextButton's own
            // padding.
            Spacer(modifier = Modifier.width(spacing))
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(size = 20.dp),
                tint = color,
            )
            Spacer(modifier = Modifier.width(width = 8.dp))
            Text(
                text = stringResource(id = textRes),
                color = color,
                style = textStyle
            )
        }
    }
}
