/*
 * Runs PermissionWallChecker over the real PermissionRepository and AppPrefs of the Robolectric
 * app. Each call to next makes one pass of runPermissionFlow and reports which callback fired. The
 * prefs persist between calls within a test, so repeated calls show the walls advancing.
 */
package com.dorvorio.onphone.signin

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.viewmodel.PermissionWallChecker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The permission walls after sign-in: microphone, then notifications, then contacts, each once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PermissionWallsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val checker = PermissionWallChecker(PermissionRepository(app), AppPrefs(app))

    /**
     * runBlocking is needed because runPermissionFlow suspends.
     */
    private fun next(): String = runBlocking {
        var shown = ""
        checker.runPermissionFlow(
            defaultAction = { shown = "numbers" },
            contactsAction = { shown = "contacts" },
            notificationAction = { shown = "notifications" },
            soundAction = { shown = "sound" },
        )
        shown
    }

    @Test
    fun wallsComeInOrderAndEachOnlyOnce() {
        // The fifth call gives numbers again, which shows the default action holds once every wall
        // is done.
        assertEquals(listOf("sound", "notifications", "contacts", "numbers", "numbers"), List(5) { next() })
    }

    @Test
    fun aPermissionAlreadyGrantedSkipsItsWall() {
        // Notifications is not granted here, so its wall alone still shows.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS)
        assertEquals(listOf("notifications", "numbers"), List(2) { next() })
    }
}
