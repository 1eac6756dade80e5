package com.dorvorio.onphone.testing

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The host's part of the start, done before Robolectric makes App for each test and for the start
 * command: the device's key store (TestKeyStore), and stubs/server running with its address in the
 * JVM property that the app's base URL setting falls back to (DevUtils.baseUrlSetting). Robolectric
 * finds it through META-INF/services.
 */
class HostSetup : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        TestKeyStore.install()
        System.setProperty("onphone.base_url", StubServer.baseUrl)
    }
}
