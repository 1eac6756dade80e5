/*
 * Provides client metadata helpers: an Android SDK label, random UUID strings, and
 * epoch-millisecond timestamps.
 */
package com.solvidor.clientcore.core

import android.os.Build
import java.util.UUID

public val platform: String =
    "Android ${Build.VERSION.SDK_INT}"


public fun generateUUID(): String =
    UUID.randomUUID().toString()


public fun generateTimeStamp(): Number =
    System.currentTimeMillis()
