package com.dorvorio.onphone.utils.extensions

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** A new file in the cache for the camera to write a photo to, shared through the app's FileProvider. */
fun Context.createImageUri(): Uri {
    val file = File.createTempFile("photo_", ".jpg", cacheDir)
    return FileProvider.getUriForFile(this, fileProviderAuthority(), file)
}
