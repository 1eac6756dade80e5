package com.dorvorio.onphone.utils.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

/**
 * Opens the file at [path] (a message's file address) in an app that shows it; without such an
 * app nothing opens.
 */
fun Context.openFile(path: String) {
    val uri = Uri.parse(path)
    val type = path.toMediaFileType()?.mimeType
    val intent = Intent(Intent.ACTION_VIEW)
        .setDataAndType(uri, type)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Timber.e(e)
    }
}
