package com.solvidor.clientcore.core

import android.os.Build
import java.util.UUID

/**
 * Read once at initialisation, e.g. "Android 33".
 */
public actual val platform: String =
    "Android ${Build.VERSION.SDK_INT}"


public actual fun generateUUID(): String =
    UUID.randomUUID().toString()


/**
 * Epoch milliseconds, returned as a Long.
 */
public actual fun generateTimeStamp(): Number =
    System.currentTimeMillis()
