package com.dorvorio.onphone.utils.extensions

import android.content.Context

/**
 * The app's own text for a key the server sends (a document requirement or type), found among the
 * string resources under that name; null when the app has none, so callers show the raw name.
 */
fun localize(context: Context, key: String): String? {
    val id = context.resources.getIdentifier(key, "string", context.packageName)
    return if (id != 0) context.getString(id) else null
}
