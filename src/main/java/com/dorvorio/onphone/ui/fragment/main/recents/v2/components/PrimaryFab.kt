/*
 * Draws a small floating action button 57dp tall with an icon and an optional text label. With a
 * label it is a pill whose width grows to fit the text. Without one it is a 57dp circle. One shape
 * value drives both the custom shadow and the button outline, so they always match, and the colors
 * come from AppColors.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography

/**
 * Primary FAB with pill/circle shape and custom shadow
 */
@Composable
fun PrimaryFab(
    iconRes: Int,
    label: String? = null,
    shadowColor: Color,
    onClick: () -> Unit
) {
    // This single flag chooses the shape, whether width is fixed, the horizontal padding and
    // whether text is drawn.
    val hasLabel = label != null
    // RoundedCornerShape(50) means 50 percent corners, so on a 57dp-tall button each end is a half
    // circle.
    val shape = if (hasLabel) RoundedCornerShape(50) else CircleShape

    // Height is always 57dp; only the unlabeled case also fixes the width at 57dp, so the labeled
    // button takes its width from the icon, the text and 20dp of padding on each side.
    SmallFloatingActionButton(
        onClick = onClick,
        modifier = Modifier
            .height(57.dp)
            .then(
                if (hasLabel) Modifier
                else Modifier.size(57.dp)
            )
            .shadow(
                elevation = 8.dp,
                shape = shape,
                ambientColor = shadowColor,
                spotColor = shadowColor
            ),
        shape = shape,
        containerColor = AppColors.fabContainer
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = if (hasLabel) 20.dp else 0.dp,
                vertical = 0.dp
            ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AppColors.fabContent
            )
            // Checking label != null again lets Kotlin smart-cast it to String for Text, which
            // hasLabel alone cannot do.
            if (hasLabel && label != null) {
                Text(
                    text = label,
                    modifier = Modifier.padding(start = 10.dp),
                    color = AppColors.fabContent,
                    style = typography.bodyMedium.copy(
                        fontSize = 17.sp
                    )
                )
            }
        }
    }
}
