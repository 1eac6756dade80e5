package com.dorvorio.onphone.calls

import android.app.Application
import com.dorvorio.onphone.data.managers.call.AudioCallManager
import com.dorvorio.onphone.data.managers.call.CallParams
import com.dorvorio.onphone.data.managers.call.CallRequest
import com.dorvorio.onphone.data.managers.call.CallStateFlow
import com.dorvorio.onphone.data.managers.call.ServiceBindingListener
import com.dorvorio.onphone.data.managers.call.SolvidorProvider
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.service.CallEvent
import com.solvidor.SolvidorHost
import com.solvidor.awaitValue
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/** An audio call between two users through SolvidorProvider and AudioCallManager, over the SDK host stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SolvidorCallTest {
    @get:Rule val host = SolvidorHost()

    private val context get() = RuntimeEnvironment.getApplication()

    /** One side: its provider, the manager that routes to it, and the events the manager hands on. */
    private class Side(val provider: SolvidorProvider, val manager: AudioCallManager, val devLogs: DevLogs) {
        val events = CopyOnWriteArrayList<CallEvent>()
        init {
            manager.listener = object : ServiceBindingListener {
                override fun onServiceBound(callEvent: CallEvent) { events += callEvent }
            }
            provider.attachAudio(manager)
        }
    }

    private fun side(user: String, number: String): Side {
        val prefs = AppPrefs(context)
        // Each side is another device: it starts with no stored session.
        prefs.setSolvidorSessionId("")
        val devLogs = DevLogs()
        val provider = SolvidorProvider(context, devLogs, prefs)
        var loggedIn = false
        provider.login(host.token(user, number)) { loggedIn = true }
        awaitValue { loggedIn.takeIf { it } }
        return Side(provider, AudioCallManager(context, CallStateFlow(), listOf(provider)), devLogs)
    }

    private fun logsOf(side: Side): String {
        var text = ""
        side.devLogs.addListener { text = it }
        return text
    }

    @Test
    fun outgoingCallIsAnsweredAndHungUpOnBothSides() {
        val alice = side("alice", "111")
        val bob = side("bob", "222")
        bob.provider.enablePushNotification("fcm-bob")
        awaitValue { logsOf(bob).takeIf { "registerDevicePushToken: " in it } }

        alice.manager.connectOutgoingCall(CallRequest.Hangup("+111", "+222"))
        awaitValue { alice.events.takeIf { CallEvent.Answered in it } }
        assertEquals(CallEvent.ConnectingEvent, alice.events.first())

        // The callee's device gets the invite as an FCM data push and hands it to its provider.
        val pushes = awaitValue { JSONArray(host.pushes("fcm-bob")).takeIf { it.length() > 0 } }
        val data = pushes.getJSONObject(0).getJSONObject("data")
        bob.provider.handlePushMessage(mapOf("nexmo" to data.getString("nexmo")))
        awaitValue { bob.events.takeIf { CallEvent.ConnectingEvent in it } }

        bob.manager.connectIncomingCall(CallParams.SessionCallParams("+111", ""))
        awaitValue { bob.events.takeIf { CallEvent.Answered in it } }
        // A connected call ticks its elapsed seconds.
        awaitValue { bob.events.filterIsInstance<CallEvent.ConnectedEvent>().firstOrNull() }
        assertTrue(bob.manager.connected)

        alice.manager.disconnect()
        awaitValue { alice.events.takeIf { CallEvent.EndedEvent in it } }
        awaitValue { bob.events.takeIf { CallEvent.EndedEvent in it } }
        assertFalse(bob.manager.connected)
        assertFalse(CallEvent.ActiveCallEvent in alice.events + bob.events)
    }
}
