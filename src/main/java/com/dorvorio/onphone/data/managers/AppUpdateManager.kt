package com.dorvorio.onphone.data.managers

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

/**
 * Starts the store's in-app update. Stand-in: Play's in-app update service (com.google.android.play
 * app-update) is not served from Maven Central and no store runs on this host, so the flow never
 * starts here and the caller falls back to the store page.
 */
class AppUpdateManager {

    /** True when the in-app update flow was started through [launcher]. */
    suspend fun startFlexibleUpdate(launcher: ActivityResultLauncher<IntentSenderRequest>): Boolean = false
}
