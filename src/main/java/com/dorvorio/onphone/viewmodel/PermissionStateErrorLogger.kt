/*
 * Logs failures in the permission-state stream at Timber's error level.
 */
package com.dorvorio.onphone.viewmodel

import timber.log.Timber

internal suspend fun logPermissionStateError(e: Throwable) {
    Timber.e(e)
}
