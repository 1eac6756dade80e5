/*
 * Shows a labelled PDF icon as the preview of a picked document.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

/** The preview of a PDF picked for sending. */
@Composable
fun PdfAttachmentIcon(modifier: Modifier) {
    // The size is chained after the caller's modifier, so a size the caller already set wins over
    // 54 dp.
    Icon(
        painter = painterResource(R.drawable.ic_round_picture_as_pdf_24),
        contentDescription = stringResource(R.string.pdf_document),
        modifier = modifier.size(54.dp),
    )
}
