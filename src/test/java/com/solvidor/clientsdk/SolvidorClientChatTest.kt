/*
 * Tests the client's chat calls against a service process that the rule starts fresh for each
 * test. The helper client turns session creation into a blocking call, and result does the same
 * for any call that takes an (error, value) callback: whichever of the two is not null is stored,
 * and awaitValue runs the main looper until it appears. Since error and value share one slot,
 * tests tell them apart by type, with a String id for success and an Exception for failure.
 */
package com.solvidor.clientsdk

import android.app.Application
import com.solvidor.SolvidorHost
import com.solvidor.awaitValue
import com.solvidor.clientcore.core.api.models.CustomConversationEvent
import com.solvidor.clientcore.core.api.models.EventsPage
import com.solvidor.clientcore.core.api.models.MessageLocationEvent
import com.solvidor.clientcore.core.api.models.MessageTextEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SolvidorClientChatTest {
    /**
     * Kotlin needs the get: target so that JUnit sees the rule on the getter; a new host, and so a
     * new process, is made for each test.
     */
    @get:Rule val host = SolvidorHost()

    private fun client(user: String, number: String): SolvidorClient {
        val client = SolvidorClient.createClient(RuntimeEnvironment.getApplication())
        val session = AtomicReference<Any?>()
        // The error wins over the id; the assert fails if the session gives an error instead of a
        // String id.
        client.createSession(host.token(user, number)) { error, id -> session.set(error ?: id) }
        assertTrue(awaitValue { session.get() } is String)
        return client
    }

    /**
     * If a call hands both the error and the value as null, awaitValue times out after 15 s.
     */
    private fun result(call: ((Exception?, Any?) -> Unit) -> Unit): Any {
        val result = AtomicReference<Any?>()
        call { error, value -> result.set(error ?: value) }
        return awaitValue { result.get() }
    }

    @Test
    fun textMessageReachesTheOtherMember() {
        val alice = client("alice", "111")
        val bob = client("bob", "222")
        val received = AtomicReference<MessageTextEvent?>()
        // Only text events are kept, and a later one overwrites an earlier one.
        bob.setOnConversationEventListener { event -> if (event is MessageTextEvent) received.set(event) }

        val cid = result { cb -> alice.createConversation("room", "Room", cb) } as String
        assertTrue(result { cb -> alice.joinConversation(cid, cb) } is String)
        // Bob is invited before he joins, and the message is sent only after both have joined.
        assertTrue(result { cb -> alice.inviteToConversation(cid, "bob", cb) } is String)
        assertTrue(result { cb -> bob.joinConversation(cid, cb) } is String)
        assertTrue(result { cb -> alice.sendMessageTextEvent(cid, "hello bob", cb) } is String)

        val event = awaitValue { received.get() }
        assertEquals("hello bob", event.body.text)
        assertEquals(cid, event.conversationId)
        assertEquals("alice", event.from.user?.name)
    }

    @Test
    fun unsafeTextIsNotSent() {
        val alice = client("alice", "111")
        val cid = result { cb -> alice.createConversation("room", "Room", cb) } as String
        assertTrue(result { cb -> alice.joinConversation(cid, cb) } is String)
        // The rejection comes back through the callback, not as a thrown exception, so result
        // returns it.
        val error = result { cb -> alice.sendMessageTextEvent(cid, "<script>", cb) }
        assertTrue(error.toString(), error is Exception)
    }

    @Test
    fun locationWithoutNameOrAddressIsSent() {
        val alice = client("alice", "111")
        val cid = result { cb -> alice.createConversation("room", "Room", cb) } as String
        assertTrue(result { cb -> alice.joinConversation(cid, cb) } is String)
        // The location is made from two coordinate strings only, with no name or address.
        val sent = result { cb -> alice.sendMessageLocationEvent(cid, MessageLocationEvent.Location("13.4", "52.5"), cb) }
        assertTrue(sent.toString(), sent is String)
    }

    @Test
    fun customEventsOfTwoTypesAreReadBackWithTheirTypes() {
        val alice = client("alice", "111")
        val cid = result { cb -> alice.createConversation("room", "Room", cb) } as String
        assertTrue(result { cb -> alice.joinConversation(cid, cb) } is String)
        assertTrue(result { cb -> alice.sendCustomEvent(cid, "custom:ping", "{}", cb) } is String)
        assertTrue(result { cb -> alice.sendCustomEvent(cid, "custom:pong", "{}", cb) } is String)
        // callback is named because the parameters between it and cid are left at their defaults.
        val page = result { cb -> alice.getConversationEvents(cid, callback = cb) }
        // Only custom events are compared, so other events in the page, such as the join, do not
        // count, and the expected list also checks their order.
        assertEquals(listOf("custom:ping", "custom:pong"),
            (page as EventsPage).events.filterIsInstance<CustomConversationEvent>().map { it.type })
    }

    @Test
    fun pushOfAnEventTypeWithoutAModelGivesNoEvent() {
        val alice = client("alice", "111")
        // A payload whose event type has no model class gives null rather than an exception.
        assertNull(alice.parsePushConversationEvent("""{nexmo={"event_type":"message:seen","conversation_id":"CON-1","body":{}}}"""))
    }
}
