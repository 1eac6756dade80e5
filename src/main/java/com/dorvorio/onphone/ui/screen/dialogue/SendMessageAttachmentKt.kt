/*
 * Draws a preview of one picked media file with a delete button pinned over its top-right corner.
 * The file's type picks the preview: images load from the uri through Coil, videos go to
 * MediaThumbnail, PDFs show a fixed icon, and audio or any other type draws nothing but the delete
 * button.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.MediaFile
import com.dorvorio.onphone.domain.model.MediaFileType
import com.dorvorio.onphone.ui.components.MediaThumbnail

private val paddingModifier = Modifier.padding(top = 16.dp, end = 16.dp, bottom = 10.dp)
/**
 * Padding sits outside the size, so the image itself is 54dp square with rounded corners, while
 * the whole slot takes 70dp wide and 80dp tall.
 */
private val clipModifier =
    paddingModifier
        .size(54.dp)
        .clip(RoundedCornerShape(10.dp))

@Composable
fun SendMessageAttachment(
    mediaFile: MediaFile,
    modifier: Modifier = Modifier,
    onDelete: () -> Unit,
) {
    val uri = mediaFile.uri
    Box(modifier, contentAlignment = Alignment.TopStart) {
        when (mediaFile.mediaType) {
            MediaFileType.Audio -> {}

            MediaFileType.Image ->
                AsyncImage(
                    model = uri,
                    contentDescription = null,
                    modifier = clipModifier,
                    contentScale = ContentScale.Crop,
                )

            MediaFileType.Video ->
                MediaThumbnail(
                    uri = uri,
                    clipModifier,
                    leadingPadding = 24.dp,
                    modifier = paddingModifier,
                )

            MediaFileType.Pdf ->
                PdfAttachmentIcon(
                    modifier = paddingModifier,
                )
            else -> {}
        }
        // The button is placed after the preview so it draws on top. The Box wraps its content, so
        // TopEnd is the preview's outer corner, including its 16dp end padding.
        IconButton(
            onClick = onDelete,
            modifier = Modifier.align(Alignment.TopEnd).size(32.dp),
            content = { Icon(painterResource(R.drawable.icon_delete), null) },
        )
    }
}
