/*
 * Decides whether to show each permission wall at most once, and runs the first one that applies.
 * Each check needs the permission to be ungranted and its stored shown flag to be false.
 * runPermissionFlow sets that flag before calling the matching action.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.utils.extensions.isGranted
import android.os.Build
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.Permission
import com.dorvorio.onphone.data.repository.PermissionRepository

class PermissionWallChecker(
    private val permissionRepository: PermissionRepository,
    internal val appPrefs: AppPrefs,
) {
    fun shouldShowContactsWall(): Boolean {
        val isGranted = permissionRepository.checkStatus(Permission.CONTACTS)
            .isGranted()
        // Denied with the flag false gives true; once the flag is stored as true, this stays false
        // even while the permission is denied.
        return !isGranted && !(appPrefs.prefs.getBoolean("isContactsPermissionWallShown", false))
    }

    fun shouldShowNotificationWall(): Boolean {
        val isGranted = permissionRepository.checkStatus(Permission.NOTIFICATIONS)
            .isGranted()
        // Notification permission is requested at runtime only from Android 13 (TIRAMISU), so
        // older devices never get this wall.
        return !isGranted && !(appPrefs.prefs.getBoolean("isNotificationPermissionWallShown", false))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    fun shouldShowSoundWall(): Boolean {
        val isGranted = permissionRepository.checkStatus(Permission.MICROPHONE)
            .isGranted()
        return !isGranted && !(appPrefs.prefs.getBoolean("isSoundPermissionWallShown", false))
    }

    /**
     * Shows at most one wall per call, in the order sound, notification, contacts; defaultAction
     * runs only when none applies.
     */
    suspend fun runPermissionFlow(
        defaultAction: suspend () -> Unit,
        contactsAction: suspend () -> Unit,
        notificationAction: suspend () -> Unit,
        soundAction: suspend () -> Unit,
    ) {
        if (shouldShowSoundWall()) {
            // The flag is stored before the action runs, so this wall is not offered again even if
            // the action throws.
            appPrefs.isSoundPermissionWallShown = true
            soundAction()
        } else if (shouldShowNotificationWall()) {
            appPrefs.isNotificationPermissionWallShown = true
            notificationAction()
        } else if (shouldShowContactsWall()) {
            appPrefs.isContactsPermissionWallShown = true
            contactsAction()
        } else {
            defaultAction()
        }
    }
}
