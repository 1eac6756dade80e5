package com.dorvorio.onphone.testing

import android.content.Context
import android.provider.Settings
import android.view.WindowManager
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowServiceManager

/**
 * The host's part of the start, done before Robolectric makes App for each test and for the start
 * command: the device's key store (TestKeyStore) and its ANDROID_ID, and stubs/server running with its
 * address in the JVM property that the app's base URL setting falls back to (DevUtils.baseUrlSetting),
 * no Credential Manager system service, the manifest's content providers made before App, and the
 * previous test's activity windows taken down.
 * Robolectric finds it through META-INF/services.
 */
class HostSetup : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        TestKeyStore.install()
        // A device always has an ANDROID_ID (sign-up sends it); Robolectric's starts without one.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        System.setProperty("onphone.base_url", StubServer.baseUrl)
        // Robolectric's Credential Manager system service answers no call: as on a device without one,
        // androidx.credentials takes the provider the manifest names (the sign-in stand-in in stubs/).
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        installContentProviders()
        takeDownLastWindows()
    }

    private var lastWindows: Any? = null

    /**
     * Tests leave their activities undestroyed, so their windows' views stay attached, and work the
     * test started that ends after it (a server's answer, a list's update) would lay them out in the
     * next test, even before its application is made. They are taken down as a destroyed
     * activity's window is (ViewRootImpl.die), on the main thread that made them. Dialogs' windows
     * stay: work that ends later may still dismiss them.
     */
    private fun takeDownLastWindows() {
        val global = Class.forName("android.view.WindowManagerGlobal")
        lastWindows?.let { windows ->
            fun list(name: String) = (windows.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(windows) as List<*>).toList()
            list("mRoots").zip(list("mParams")).filter { (_, params) -> (params as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION }.forEach { (root, _) ->
                runCatching { root!!.javaClass.getDeclaredMethod("die", Boolean::class.javaPrimitiveType).apply { isAccessible = true }.invoke(root, true) }
            }
        }
        lastWindows = global.getMethod("getInstance").invoke(null)
    }

    /**
     * A device makes the manifest's content providers before App (Picasso learns its context from
     * its provider); Robolectric does so when its test environment is told to, which only its own
     * runner can reach: its sandboxes' environments, through the runner's injector.
     */
    private fun installContentProviders() {
        val runner = ClassLoader.getSystemClassLoader().loadClass("org.robolectric.RobolectricTestRunner")
        fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)
        val injector = runner.getDeclaredField("DEFAULT_INJECTOR").apply { isAccessible = true }.get(null)
        val manager = injector.javaClass.getMethod("getInstance", Class::class.java)
            .invoke(injector, runner.classLoader.loadClass("org.robolectric.internal.SandboxManager"))
        (field(manager, "sandboxesByKey") as Map<*, *>).values.forEach { sandbox ->
            val environment = field(sandbox!!, "testEnvironment")
            environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.java).invoke(environment, true)
        }
    }
}
