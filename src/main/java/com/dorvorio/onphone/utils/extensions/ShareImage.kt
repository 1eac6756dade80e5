package com.dorvorio.onphone.utils.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Offers the image at [image] to the apps that take one: a local file goes through the app's
 * FileProvider, anything else (a URL or content uri) as it is.
 */
fun Context.shareImage(image: String) {
    val file = File(image)
    val uri = if (file.exists()) FileProvider.getUriForFile(this, fileProviderAuthority(), file) else Uri.parse(image)
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "image/*"
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    val chooser = Intent.createChooser(intent, null)
    if (this !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(chooser)
}

/** [shareImage] in the form `shareImage(context, image)`. */
@JvmName("shareImageFrom")
fun shareImage(context: Context, image: String) = context.shareImage(image)
