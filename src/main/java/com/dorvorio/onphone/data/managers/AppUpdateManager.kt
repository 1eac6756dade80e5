package com.dorvorio.onphone.data.managers

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

/**
 * Starts the store's in-app update. For now it never starts the flow (no store runs on this host),
 * so the caller falls back to the store page; Play's app-update package is still to be wired here.
 */
class AppUpdateManager {

    /** True when the in-app update flow was started through [launcher]. */
    suspend fun startFlexibleUpdate(launcher: ActivityResultLauncher<IntentSenderRequest>): Boolean = false
}
