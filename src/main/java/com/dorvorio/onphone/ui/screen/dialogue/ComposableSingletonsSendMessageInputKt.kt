/*
 * Holds shared composable lambdas for the message input. One is a placeholder text. The other two
 * call SendMessageInput with the same Modifier, Attachment.Default and false arguments and differ
 * only in the media file passed.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import android.net.Uri
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.MediaFile
import com.dorvorio.onphone.domain.model.MediaFileType
import com.dorvorio.onphone.ui.compose.ExtendedTheme
import com.dorvorio.onphone.ui.model.Attachment

object ComposableSingletonsSendMessageInputKt {
    /**
     * The text is localized through a string resource. It is styled by ExtendedTheme's placeholder
     * typography, so it follows the current theme.
     */
    val lambda1: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.esim_support_tablets_title),
            style = ExtendedTheme.typography.placeholder
        )
    }

    // Input without an attached file
    val lambda2: @Composable () -> Unit = {
        SendMessageInput(Modifier, null, Attachment.Default, false)
    }

    // Input with an empty image attached
    val lambda3: @Composable () -> Unit = {
        val file = MediaFile(Uri.parse(""), MediaFileType.Image)
        SendMessageInput(Modifier, file, Attachment.Default, false)
    }
}
