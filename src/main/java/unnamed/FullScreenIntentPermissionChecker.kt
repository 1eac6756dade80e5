package unnamed

import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * Whether the app may show its incoming-call screen over the lock screen (a full-screen intent).
 * Android 14 lets the user take that right away; before it, the manifest's permission grants it.
 */
class FullScreenIntentPermissionChecker(private val context: Context) {
    fun hasFullScreenIntentPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE ||
            context.getSystemService(NotificationManager::class.java).canUseFullScreenIntent()
}
