package com.dorvorio.onphone.testing

import android.content.Context
import android.provider.Settings
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowServiceManager

/**
 * The host's part of the start, done before Robolectric makes App for each test and for the start
 * command: the device's key store (TestKeyStore) and its ANDROID_ID, and stubs/server running with its
 * address in the JVM property that the app's base URL setting falls back to (DevUtils.baseUrlSetting),
 * and no Credential Manager system service. Robolectric finds it through META-INF/services.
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
    }
}
