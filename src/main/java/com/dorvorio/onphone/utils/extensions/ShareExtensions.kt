package com.dorvorio.onphone.utils.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import androidx.core.content.FileProvider
import java.io.File

/**
 * Offers the video at [path] to the apps that take one: a local file goes through the app's
 * FileProvider, anything else (a URL) as its link in text: a receiving app opens no URL as a stream.
 */
fun Activity.shareVideo(path: String) {
    val file = File(path)
    if (!file.exists()) return ShareCompat.IntentBuilder(this).setType("text/plain").setText(path).startChooser()
    val uri = FileProvider.getUriForFile(this, fileProviderAuthority(), file)
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "video/*"
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    startActivity(Intent.createChooser(intent, null))
}

/** Offers the file behind [uri] (a FileProvider uri) to the apps that take one. */
fun Fragment.shareFile(uri: Uri) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = requireContext().contentResolver.getType(uri) ?: "*/*"
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    startActivity(Intent.createChooser(intent, null))
}
