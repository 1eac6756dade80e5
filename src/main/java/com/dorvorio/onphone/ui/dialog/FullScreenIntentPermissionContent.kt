/*
 * Renders a bottom-sheet body with a title, a message chosen by the permission state, and one or
 * two buttons. Every button ends by calling onDismiss, so the caller closes the sheet on every
 * path. The allow button first tries to open a settings screen, and if none exists it logs the
 * failure rather than crashing.
 */
package com.dorvorio.onphone.ui.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors

/**
 * Asks for the full-screen intent permission that shows incoming calls over the lock screen. With
 * it granted, the sheet only says so and closes; without it, allow opens the system setting and
 * skip records the refusal through [onSkipPress].
 */
@Composable
fun FullScreenIntentPermissionContent(
    hasPermission: Boolean,
    onDismiss: () -> Unit,
    onSkipPress: () -> Unit,
) {
    // The context supplies the package name for the settings URI and starts the settings activity.
    val context = LocalContext.current
    Surface(shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp), color = AppColors.sheetBackground) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.full_screen_intent_title),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                color = AppColors.textPrimary,
            )
            // Both states share the title but show different messages.
            Text(
                text = stringResource(
                    if (hasPermission) R.string.full_screen_intent_granted else R.string.full_screen_intent_message
                ),
                color = AppColors.textSecondary,
            )
            // With the permission granted, the sheet offers a single button that only closes it.
            if (hasPermission) {
                Button(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
                    Text(text = stringResource(R.string.full_screen_intent_ok))
                }
            } else {
                Button(
                    onClick = {
                        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            // On API 34 and above, the intent opens the full-screen intent setting
                            // for this package. Older versions open the app's details page
                            // instead, since that settings action exists only from API 34.
                            Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, Uri.parse("package:${context.packageName}"))
                        } else {
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}"))
                        }
                        try {
                            // NEW_TASK lets the start succeed when the context is not an Activity.
                            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        } catch (e: ActivityNotFoundException) {
                            // A missing settings screen is only logged; onDismiss below runs
                            // whether or not the start succeeded.
                            timber.log.Timber.w(e, "No settings screen for the full-screen intent permission")
                        }
                        onDismiss()
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(text = stringResource(R.string.full_screen_intent_allow))
                }
                // The refusal is reported before the dismissal, so onSkipPress runs before the
                // caller is told to close the sheet.
                TextButton(onClick = { onSkipPress(); onDismiss() }) {
                    Text(text = stringResource(R.string.full_screen_intent_skip))
                }
            }
        }
    }
}
