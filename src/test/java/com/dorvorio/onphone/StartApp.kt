package com.dorvorio.onphone

import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import com.dorvorio.onphone.testing.ScreenHost

/**
 * The start command (not a test: the name does not end in Test, so `mvn test` skips it). Runs the
 * app as its manifest declares it (App, then the launcher activity) against the stub server, which
 * HostSetup starts and points the app at before App is made, prints the first screen's texts and
 * saves a screenshot:
 * `mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<android.app.Activity>(launcher).use { scenario ->
            scenario.onActivity { activity ->
                println("First screen (${activity.javaClass.simpleName}):")
                ScreenHost.texts(activity).forEach { println("  $it") }
                val shot = ScreenHost.screenshot(activity, File("target/start.png"))
                println("Screenshot: ${shot.absolutePath}")
            }
        }
    }
}
