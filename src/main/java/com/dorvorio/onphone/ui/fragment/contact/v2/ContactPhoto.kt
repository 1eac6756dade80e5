/*
 * Draws an 80 dp circular contact avatar, loading the photo from its URI with Coil when one is
 * given, else a bundled account-circle drawable.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.dorvorio.onphone.R

@Composable fun ContactPhoto(photoUri: Uri?) {
    // Both branches share this modifier, so photo and placeholder get the same size and circular
    // clip.
    val imageModifier = Modifier.size(80.dp).clip(CircleShape)
    if(photoUri != null) {
        // Built from the current Compose context; crossfade(100) fades the loaded image in over
        // 100 ms.
        val photoRequest = ImageRequest.Builder(LocalContext.current)
            .data(photoUri)
            .crossfade(100)
            .build()
        // Crop fills the square before the circle clip, so non-square photos are not letterboxed.
        Image(painter = rememberAsyncImagePainter(photoRequest), contentDescription = null, modifier = imageModifier, contentScale = ContentScale.Crop)
    }
    else {
        // Placeholder avatar when the contact has no photo
        Image(painter = painterResource(id = R.drawable.ic_baseline_account_circle_36), contentDescription = null, modifier = imageModifier, contentScale = ContentScale.Crop)
    }
}
