package com.dorvorio.onphone.testing

import android.content.Context
import android.provider.Settings
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowServiceManager

/**
 * The host's part of the start, done before Robolectric makes App for each test and for the start
 * command: the device's key store (TestKeyStore) and its ANDROID_ID, and stubs/server running with its
 * address in the JVM property that the app's base URL setting falls back to (DevUtils.baseUrlSetting),
 * no Credential Manager system service, and the manifest's content providers made before App.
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
