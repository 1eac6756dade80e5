/*
 * Shows a dropdown of attachment and input choices for a dialogue screen, with one row for each
 * AddMessageMenuOption constant in declaration order. AddMessageContextMenu maps each constant to
 * a string and a drawable resource and builds its row with ContextMenuItem. A click closes the
 * menu through onDismiss, then passes the chosen constant to onSelect. The caller owns visibility
 * through expanded.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

@Composable
fun AddMessageContextMenu(
    expanded: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    onSelect: (AddMessageMenuOption) -> Unit
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = modifier
    ) {
        // remember keeps the same entries list across recompositions instead of fetching it on
        // every pass.
        remember { AddMessageMenuOption.entries }.forEach {
            // Both when expressions must be exhaustive over the enum, so a new constant fails to
            // compile until it gets a label and an icon here.
            val label = when (it) {
                AddMessageMenuOption.CAMERA -> R.string.camera
                AddMessageMenuOption.PHOTOS -> R.string.gallery
                AddMessageMenuOption.AUDIO_MESSAGE -> R.string.audio
                AddMessageMenuOption.VIDEO_MESSAGE -> R.string.video_message
                AddMessageMenuOption.PDF -> R.string.pdf_document
                AddMessageMenuOption.RECOGNITION -> R.string.recognition
            }
            val icon = when (it) {
                AddMessageMenuOption.CAMERA -> R.drawable.ic_start_option_video_camera
                AddMessageMenuOption.PHOTOS -> R.drawable.ic_ads_image
                AddMessageMenuOption.AUDIO_MESSAGE -> R.drawable.ic_mic
                AddMessageMenuOption.VIDEO_MESSAGE -> R.drawable.ic_video
                AddMessageMenuOption.PDF -> R.drawable.ic_round_picture_as_pdf_24
                AddMessageMenuOption.RECOGNITION -> R.drawable.recognition_wave_circle
            }
            ContextMenuItem(label, icon, onDismiss) {
                onSelect(it)
            }
        }
    }
}

@Composable
fun ContextMenuItem(
    label: Int,
    icon: Int,
    onDismiss: () -> Unit,
    color: Color = Color.Unspecified,
    textStyle: TextStyle = TextStyle.Default,
    iconSize: Dp = Dp.Unspecified,
    onClick: () -> Unit
) {
    // label and icon are resource ids. onDismiss runs before onClick, so the menu is asked to
    // close before the selection handler runs. The null contentDescription marks the icon as
    // decorative, leaving the text to describe the row.
    DropdownMenuItem(
        text = {
            Text(text = stringResource(label), style = textStyle)
        }, onClick = {
            onDismiss()
            onClick()
        }, leadingIcon = {
            Image(
                painter = painterResource(icon),
                modifier = Modifier.size(iconSize),
                contentDescription = null
            )
        })
}
