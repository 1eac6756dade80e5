package com.dorvorio.onphone.utils.extensions

import android.content.Context

/** The authority of the app's FileProvider, as the manifest declares it: "<package>.fileprovider". */
fun Context.fileProviderAuthority(): String = "$packageName.fileprovider"
