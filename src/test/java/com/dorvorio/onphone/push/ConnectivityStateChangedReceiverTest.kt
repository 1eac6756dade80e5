/*
 * Checks that ConnectivityStateChangedReceiver passes the active network's connected flag to a
 * ConnectivityStateHolder. broadcastWith sets Robolectric's active network and registers a
 * receiver bound to this test's holder. It sends the connectivity broadcast, runs the main looper
 * and waits up to five seconds for the holder to show the expected flag.
 */
package com.dorvorio.onphone.push

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.managers.ConnectivityStateHolder
import com.dorvorio.onphone.domain.model.ConnectivityState
import com.dorvorio.onphone.receiver.ConnectivityStateChangedReceiver
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConnectivityStateChangedReceiverTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val holder = ConnectivityStateHolder()

    private fun broadcastWith(network: NetworkInfo?): ConnectivityState {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(network)
        // No active network is expected to count as not connected.
        val expected = network?.isConnected ?: false
        // registered the way App.onCreate registers it
        context.registerReceiver(ConnectivityStateChangedReceiver(holder), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Runs the main looper so the broadcast is delivered and handled before the wait.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // first suspends until a state with the expected flag appears; withTimeout fails the test
        // after 5000 ms.
        return runBlocking { withTimeout(5000) { holder.connectivityState.first { it.isConnected == expected } } }
    }

    @Test
    fun lostNetworkReachesTheStateHolder() {
        // A Wi-Fi network reported as disconnected.
        val down = ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED
        )
        assertEquals(ConnectivityState(false), broadcastWith(down))
    }

    @Test
    fun noActiveNetworkCountsAsDisconnected() {
        assertEquals(ConnectivityState(false), broadcastWith(null))
    }
}
