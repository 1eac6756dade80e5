/*
 * Holds one shared composable lambda that draws a fixed 18 dp image from app resources. Its
 * content description is read from a string resource, so screen readers announce localized text.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

object ComposableSingletonsSendMessageAttachmentKt {
    /**
     * Being a property of an object, it is created once, so every caller reuses the same lambda
     * instance.
     */
    val lambda1: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.com_facebook_tooltip_blue_xout),
            contentDescription = stringResource(R.string.error_code_not_belongs_to_device),
            modifier = Modifier.size(18.dp)
        )
    }
}
