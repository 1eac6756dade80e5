package com.dorvorio.onphone.data.managers

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/** Starts the store's flexible in-app update through Play's app-update package. */
class AppUpdateManager(context: Context) {

    private val playUpdates = AppUpdateManagerFactory.create(context)

    /**
     * True when the in-app update flow was started through [launcher]; false when the store has no
     * update for this app, does not allow a flexible one, or can't be asked.
     */
    suspend fun startFlexibleUpdate(launcher: ActivityResultLauncher<IntentSenderRequest>): Boolean {
        val info = try {
            playUpdates.appUpdateInfo.await()
        } catch (e: Exception) {
            Timber.e(e)
            return false
        }
        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE ||
            !info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        ) return false
        return playUpdates.startUpdateFlowForResult(
            info, launcher, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
        )
    }
}
