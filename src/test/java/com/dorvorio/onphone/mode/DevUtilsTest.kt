/*
 * Checks the order in which DevUtils.baseUrl is resolved: the base_url preference first, then the
 * onphone.base_url system property, then the URL of the stored mode, where an unknown mode reads
 * as PROD. One DevUtils instance is reused, so each assertion also shows that baseUrl is read
 * fresh after every change.
 */
package com.dorvorio.onphone.mode

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DevUtilsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The test writes its keys straight into this file and expects DevUtils to read them.
     */
    private val prefs = app.getSharedPreferences("mode_prefs", Context.MODE_PRIVATE)

    @Test
    fun baseUrlIsTheBaseUrlSettingElseTheHostsPropertyElseTheStoredMode() {
        // clearProperty returns the previous value, which the finally block puts back.
        val host = System.clearProperty("onphone.base_url")
        try {
            val devUtils = DevUtils(app)
            devUtils.setCurrentMode(Mode.DEV)
            assertEquals(Mode.DEV.url, devUtils.baseUrl)

            // An unknown stored mode falls back to PROD.
            prefs.edit().putInt("mode", 7).commit()
            assertEquals(Mode.PROD.url, devUtils.baseUrl)

            // The property a host sets before App starts.
            System.setProperty("onphone.base_url", "http://127.0.0.1:8081/")
            assertEquals("http://127.0.0.1:8081/", devUtils.baseUrl)

            prefs.edit().putString("base_url", "http://127.0.0.1:8080/").commit()
            assertEquals("http://127.0.0.1:8080/", devUtils.baseUrl)
        } finally {
            System.setProperty("onphone.base_url", host)
        }
    }
}
