/*
 * Shows a Compose update screen and, when its update button is tapped, tries an in-app update
 * through AppUpdateManager before falling back to the app's store listing. The "skippable" intent
 * extra is false when missing; it is read once in onCreate and passed to the screen.
 */
package com.dorvorio.onphone.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.data.managers.AppUpdateManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

class ForceUpdateActivity : AppCompatActivity() {

    private val updateManager: AppUpdateManager by inject()
    /**
     * Registered as a field so it exists before the activity starts, as the Activity Result API
     * requires; the update manager launches the update flow with it.
     */
    private val updateLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isSkippable = intent.extras?.getBoolean("skippable") ?: false

        setContent {
            ForceUpdateScreen(
                isSkippable = isSkippable,
                onUpdateClicked = {
                    lifecycleScope.launch {
                        // Runs in lifecycleScope because startUpdate suspends; the launch is
                        // cancelled when the activity is destroyed.
                        startUpdate()
                    }
                },
            )
        }
    }

    // Falls back to the store app, then to the store web page, when the in-app update is not started.
    private suspend fun startUpdate() {
        val isUpdatedSuccessful = updateManager.startFlexibleUpdate(updateLauncher)
        if (!isUpdatedSuccessful) {
            try {
                val marketIntent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    )
                startActivity(marketIntent)
            } catch (e: Exception) {
                Timber.e(e)
                val browserIntent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                startActivity(Intent(browserIntent))
            }
        }
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }
}
