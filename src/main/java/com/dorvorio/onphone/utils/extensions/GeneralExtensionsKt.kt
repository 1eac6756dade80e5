/*
 * Small platform helpers: a SharedPreferences edit block that applies asynchronously, a Parcelable
 * read that picks the typed or deprecated Bundle API by SDK level, and a formatter that turns
 * seconds into clock text.
 */
package com.dorvorio.onphone.utils.extensions

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.util.Locale

fun SharedPreferences.edit(action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.action()
    editor.apply()
}

fun <T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? {
    // The typed overload exists from API 33, and older versions use the untyped call, which takes
    // no clazz.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getParcelable(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        this.getParcelable(key)
    }
}

/** [formatDuration] of a duration in whole seconds as an Int. */
fun formatDuration(duration: Int): String = formatDuration(duration.toLong())

fun formatDuration(duration: Long): String {
    val hours = duration / 3600
    val minutes = (duration % 3600) / 60
    val seconds = duration % 60
    // Hours appear only when nonzero: 3725 gives 1:02:05, while 125 gives 02:05 with minutes kept
    // at two digits.
    return if (hours > 0) {
        String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }
}
