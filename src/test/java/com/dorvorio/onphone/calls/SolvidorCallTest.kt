/*
 * Runs audio calls between users logged in through SolvidorProvider against the SolvidorHost rule,
 * each side pairing a provider with its own AudioCallManager and collecting what that manager
 * reports. A callee learns of a call only from the push the host stores for its registered token,
 * which the test reads back and hands to handlePushMessage. Later tests start Koin, create and
 * bind the real AudioCallService with Robolectric, and drive the call through CallServiceManager,
 * the call screen's AudioCallViewModel and the lock screen's CallWakeUpViewModel. Every provider
 * created is added to sides so that tearDown can log each one out before idling the main looper
 * and stopping Koin.
 */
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
import android.content.ComponentName
import android.content.Intent
import com.dorvorio.onphone.data.managers.call.CallServiceManager
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.GetContactFromNumber
import com.dorvorio.onphone.service.AudioCallService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.json.JSONArray
import com.dorvorio.onphone.data.managers.call.CallActiveChecker
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.usecase.GetSdkTokenUseCase
import com.dorvorio.onphone.domain.usecase.GetSelectedNumber
import com.dorvorio.onphone.viewmodel.AudioCallViewModel
import com.dorvorio.onphone.viewmodel.CallWakeUpViewModel
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.lang.reflect.Proxy
import org.junit.After
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.robolectric.android.controller.ServiceController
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
import java.util.concurrent.atomic.AtomicReference
import com.solvidor.android_core.VGClientInitConfig
import com.solvidor.voice.api.VoiceClient

/** An audio call between two users through SolvidorProvider and AudioCallManager, over the SDK host stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SolvidorCallTest {
    /**
     * A JUnit rule, so each test gets the host's per-test set-up; tokens and stored pushes come
     * from it.
     */
    @get:Rule val host = SolvidorHost()

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Every provider made by side or by the restart test is added here; tearDown logs out each
     * one.
     */
    private val sides = CopyOnWriteArrayList<SolvidorProvider>()

    /** One side: its provider, the manager that routes to it, and the events the manager hands on. */
    private class Side(val provider: SolvidorProvider, val manager: AudioCallManager, val devLogs: DevLogs) {
        // A concurrent list, since the listener may append while the test thread reads the list
        // inside awaitValue.
        val events = CopyOnWriteArrayList<CallEvent>()
        init {
            // The listener and attachAudio are set in init, so a side is wired before the test
            // places or takes any call.
            manager.listener = object : ServiceBindingListener {
                override fun onServiceBound(callEvent: CallEvent) { events += callEvent }
            }
            provider.attachAudio(manager)
        }
    }

    /**
     * Order matters: the stored session is cleared, the provider logs in and the login is awaited,
     * and only then is the Side built around a manager that routes to that provider alone.
     */
    private fun side(user: String, number: String): Side {
        val prefs = AppPrefs(context)
        // Each side is another device: it starts with no stored session.
        prefs.setSolvidorSessionId("")
        // Each side keeps its own DevLogs so that logsOf reads that side's lines only.
        val devLogs = DevLogs()
        val provider = SolvidorProvider(context, devLogs, prefs).also { sides += it }
        var loggedIn = false
        provider.login(host.token(user, number)) { loggedIn = true }
        // awaitValue waits for a non-null value; takeIf turns false into null, so it keeps polling
        // until the callback has run.
        awaitValue { loggedIn.takeIf { it } }
        return Side(provider, AudioCallManager(context, CallStateFlow(), listOf(provider)), devLogs)
    }

    /**
     * Returns only what DevLogs hands the listener while addListener runs; a later update is not
     * returned, and each call registers another listener.
     */
    private fun logsOf(side: Side): String {
        var text = ""
        side.devLogs.addListener { text = it }
        return text
    }

    /** Alice calls Bob; Bob's device gets the invite as an FCM data push and hands it to its provider. */
    private fun ring(alice: Side, bob: Side) {
        // Bob's push token must be registered before Alice dials, or the host has nowhere to send
        // the invite.
        registerPushes(bob)
        // The request is made from "+111" to "+222"; Alice's Answered is awaited before Bob has
        // even handled the push.
        alice.manager.connectOutgoingCall(CallRequest.Hangup("+111", "+222"))
        awaitValue { alice.events.takeIf { CallEvent.Answered in it } }
        // ConnectingEvent must be the first thing Alice's manager reports.
        assertEquals(CallEvent.ConnectingEvent, alice.events.first())
        takeInvite(bob)
    }

    private fun registerPushes(bob: Side) {
        bob.provider.enablePushNotification("fcm-bob")
        // Waits for the registration's log line, which shows the token reached the SDK.
        awaitValue { logsOf(bob).takeIf { "registerDevicePushToken: " in it } }
    }

    private fun takeInvite(bob: Side) {
        // host.pushes gives a JSON array as text; the wait lasts until it holds at least one push,
        // and only the first one is used.
        val pushes = awaitValue { JSONArray(host.pushes("fcm-bob")).takeIf { it.length() > 0 } }
        val data = pushes.getJSONObject(0).getJSONObject("data")
        // Only the data field under that single key is handed on, as a one-entry map.
        bob.provider.handlePushMessage(mapOf("nexmo" to data.getString("nexmo")))
        // Bob's ConnectingEvent shows the invite was taken as a ringing call.
        awaitValue { bob.events.takeIf { CallEvent.ConnectingEvent in it } }
    }

    /** The call ids whose ringing notification the app was told to take down. */
    private fun cancelledRinging(): List<String> =
        generateSequence { shadowOf(context).nextStartedService }
            .filter { it.action == "stop" }
            .mapNotNull { it.getStringExtra("extra-cancel-notification") }
            .toList()

    @Test
    fun outgoingCallIsAnsweredAndHungUpOnBothSides() {
        val alice = side("alice", "111")
        val bob = side("bob", "222")
        ring(alice, bob)

        // Bob answers with the caller's number "+111" and an empty second value.
        bob.manager.connectIncomingCall(CallParams.SessionCallParams("+111", ""))
        awaitValue { bob.events.takeIf { CallEvent.Answered in it } }
        // A connected call ticks its elapsed seconds.
        awaitValue { bob.events.filterIsInstance<CallEvent.ConnectedEvent>().firstOrNull() }
        // The manager counts as connected only once the call is up.
        assertTrue(bob.manager.connected)

        // Hanging up on one side must end the call on both.
        alice.manager.disconnect()
        awaitValue { alice.events.takeIf { CallEvent.EndedEvent in it } }
        awaitValue { bob.events.takeIf { CallEvent.EndedEvent in it } }
        assertFalse(bob.manager.connected)
        // A call that ends normally must raise no ActiveCallEvent on either side.
        assertFalse(CallEvent.ActiveCallEvent in alice.events + bob.events)
    }

    @Test
    fun muteAndDigitsOfTheCallReachTheOtherSide() {
        val alice = side("alice", "111")
        // Bob here is a bare VoiceClient, so its mute and digit callbacks can be read directly; it
        // is not in sides, so it deletes its own session at the end.
        val bob = VoiceClient.createClient(context, VGClientInitConfig().apply { enableWebsocketInvites = true })
        val state = AtomicReference<Any?>()
        // state receives the error if there is one, otherwise the session id, so a String means
        // the session was created.
        bob.createSession(host.token("bob", "222")) { error, id -> state.set(error ?: id) }
        assertTrue(awaitValue { state.get() } is String)
        // Cleared so the next wait sees only the result of answering.
        state.set(null)
        // Every invite Bob gets is answered at once, and state becomes the error or "answered".
        bob.setCallInviteListener { id, _, _ -> bob.answer(id) { error -> state.set(error ?: "answered") } }
        val muted = AtomicReference<Boolean?>()
        bob.setOnMutedListener { _, _, isMuted -> muted.set(isMuted) }
        val digits = AtomicReference<String?>()
        bob.setOnDTMFListener { _, _, tones -> digits.set(tones) }

        alice.manager.connectOutgoingCall(CallRequest.Hangup("+111", "+222"))
        // "answered" shows Alice's outgoing call reached Bob and was answered before the in-call
        // commands are sent.
        assertEquals("answered", awaitValue { state.get() })
        // The call screen's mute toggle hands on the microphone's new state.
        alice.manager.setMuted(true)
        assertEquals(true, awaitValue { muted.get() })
        // A single digit is sent, and Bob's DTMF listener must receive it as the string "7".
        alice.manager.sendDigits('7')
        assertEquals("7", awaitValue { digits.get() })
        // deleteSession suspends, so it runs inside runBlocking.
        runBlocking { bob.deleteSession() }
    }

    @Test
    fun declinedCallEndsForTheCaller() {
        val alice = side("alice", "111")
        val bob = side("bob", "222")
        ring(alice, bob)

        // The decline goes to the provider's reject (CallControl.validatePhone).
        assertEquals(true, bob.provider.validatePhone(""))
        // Rejecting ends the call for Bob first, then for Alice.
        awaitValue { bob.events.takeIf { CallEvent.EndedEvent in it } }
        awaitValue { alice.events.takeIf { CallEvent.EndedEvent in it } }
        // A declined call never reports Answered on the callee's side.
        assertFalse(CallEvent.Answered in bob.events)
    }

    @Test
    fun callCancelledBeforeTheAnswerTakesTheRingingDown() {
        val alice = side("alice", "111")
        val bob = side("bob", "222")
        ring(alice, bob)
        // Drains the intents started while ringing, so the later call only sees those started
        // after the hang-up.
        cancelledRinging()

        alice.manager.disconnect()
        awaitValue { bob.events.takeIf { CallEvent.EndedEvent in it } }
        assertFalse(CallEvent.Answered in bob.events)
        // At least one stop intent must name a non-empty call id whose ringing notification is
        // taken down.
        assertTrue(cancelledRinging().any { it.isNotEmpty() })
        // Answering now finds no call.
        bob.manager.connectIncomingCall(CallParams.SessionCallParams("+111", ""))
        // After a cancel, an answer attempt must not produce Answered.
        assertFalse(CallEvent.Answered in bob.events)
    }

    @Test
    fun aCallPushThatArrivesWhileTheLoginIsUnderWayIsTakenOnceTheSessionExists() {
        val alice = side("alice", "111")
        val bob = side("bob", "222")
        registerPushes(bob)
        alice.manager.connectOutgoingCall(CallRequest.Hangup("+111", "+222"))
        awaitValue { alice.events.takeIf { CallEvent.Answered in it } }
        val pushes = awaitValue { JSONArray(host.pushes("fcm-bob")).takeIf { it.length() > 0 } }
        // Bob's app starts again: its login is still under way when the push is handed on.
        val provider = SolvidorProvider(context, DevLogs(), AppPrefs(context).also { it.setSolvidorSessionId("") }).also { sides += it }
        // Its DevLogs is a fresh one, not the provider's, so this side's log text is not read.
        val restarted = Side(provider, AudioCallManager(context, CallStateFlow(), listOf(provider)), DevLogs())
        // The login's completion is neither awaited nor checked, so the push below is handled
        // while the session may not exist yet.
        provider.login(host.token("bob", "222")) {}
        provider.handlePushMessage(mapOf("nexmo" to pushes.getJSONObject(0).getJSONObject("data").getString("nexmo")))
        // ConnectingEvent shows the push was held and taken once the login made the session.
        awaitValue { restarted.events.takeIf { CallEvent.ConnectingEvent in it } }
    }

    @After
    fun tearDown() {
        // Each device signs out here, so no SDK callback of this test reaches the next one's set-up.
        runBlocking { sides.forEach { it.logout() } }
        // Runs the main-thread work posted by the logouts before Koin is stopped.
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
    }

    /** The phone's address book, empty. */
    private object NoContacts : GetContactsRepo {
        /**
         * Every lookup gives an empty list or null, so the caller's number is never matched to a
         * contact.
         */
        override fun flowContacts(): Flow<List<ContactModel>> = flowOf(emptyList())
        override fun flowContact(id: Long): Flow<ContactModel?> = flowOf(null)
        override suspend fun fetchContacts() = Unit
        override suspend fun getContactsFromPhone(): List<ContactModel> = emptyList()
        override suspend fun getContactBy(number: String): ContactModel? = null
    }

    /** AudioCallService as the system creates and binds it for CallServiceManager, over Alice's provider. */
    private class BoundService(val controller: ServiceController<AudioCallService>, val manager: CallServiceManager) {
        /**
         * Read through the controller each time, so it is the instance that was created and bound.
         */
        val service: AudioCallService get() = controller.get()
        val events = CopyOnWriteArrayList<CallEvent>()
        init {
            // Replaces the manager's binding listeners with one that only records events.
            manager.bindingListeners = listOf(object : ServiceBindingListener {
                override fun onServiceBound(callEvent: CallEvent) { events += callEvent }
            })
        }
    }

    private fun bindService(alice: Side): BoundService {
        // The CallStateFlow is one shared instance, while each request for an AudioCallManager
        // builds a new one over the given side's provider only.
        startKoin {
            modules(module {
                single { CallStateFlow() }
                factory { AudioCallManager(context, get(), listOf(alice.provider)) }
                factory { GetContactFromNumber(NoContacts) }
            })
        }
        val serviceIntent = Intent(context, AudioCallService::class.java)
        // Koin is started above, before the service is created, so anything it resolves there
        // finds these definitions.
        val controller = Robolectric.buildService(AudioCallService::class.java, serviceIntent).create()
        // Makes any bindService for this intent connect to the created instance's binder, so
        // CallServiceManager binds to it rather than to a new service.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
            serviceIntent, ComponentName(context, AudioCallService::class.java), controller.get().onBind(serviceIntent)
        )
        return BoundService(controller, CallServiceManager(context))
    }

    /** Runs the stop command the ended call sent to the service. */
    private fun stopWhenAsked(bound: BoundService) {
        val stop = awaitValue {
            // Pops started intents until the stop action appears; the ones before it are
            // discarded.
            generateSequence { shadowOf(context).nextStartedService }
                .firstOrNull { it.action == "ACTION_STOP_ACTIVE_CALL" }
        }
        // Delivers the stop intent as a start command, then checks that the service stopped itself
        // and left the foreground.
        bound.controller.withIntent(stop).startCommand(0, 1)
        assertTrue(shadowOf(bound.service).isStoppedBySelf)
        assertTrue(shadowOf(bound.service).isForegroundStopped)
    }

    @Test
    fun callServiceManagerRunsTheCallInTheForegroundServiceUntilHangup() {
        val alice = side("alice", "111")
        side("bob", "222")
        val bound = bindService(alice)
        val service = bound.service

        bound.manager.connectOutgoingCall(CallRequest.Hangup("+111", "+222"))
        // isCallActive is a state value; takeIf keeps waiting while it is false.
        awaitValue { service.isCallActive.value.takeIf { it } }
        awaitValue { bound.events.takeIf { CallEvent.Answered in it } }
        // For an outgoing call, the service records the dialled number "+222".
        assertEquals("+222", service.callInfo.phoneNumber)
        // The answered call runs in the foreground with the ongoing-call notification.
        val notification = awaitValue { shadowOf(service).lastForegroundNotification }
        assertEquals("active-call-channel-id", notification.channelId)

        // In-call commands reach the provider of the call.
        bound.manager.mute(true)
        // The mute command is shown to reach Alice's provider by its log line.
        awaitValue { logsOf(alice).takeIf { "mute: isMicMuted:true" in it } }

        bound.manager.hangup()
        awaitValue { bound.events.takeIf { CallEvent.EndedEvent in it } }
        // The active flag is already false once EndedEvent has been reported.
        assertFalse(service.isCallActive.value)
        // The ended call stops the service through its own stop action.
        stopWhenAsked(bound)
    }

    @Test
    fun hangUpOnTheOngoingCallNotificationEndsTheCallForBoth() {
        val alice = side("alice", "111")
        val bob = side("bob", "222")
        registerPushes(bob)
        val bound = bindService(alice)
        bound.manager.connectOutgoingCall(CallRequest.Hangup("+111", "+222"))
        awaitValue { bound.events.takeIf { CallEvent.Answered in it } }
        // The invite is taken only after Alice's call is answered, as in ring.
        takeInvite(bob)
        bob.manager.connectIncomingCall(CallParams.SessionCallParams("+111", ""))
        awaitValue { bob.events.takeIf { CallEvent.Answered in it } }

        // The notification's hang-up button sends this action to the service.
        bound.controller.withIntent(Intent(context, AudioCallService::class.java).setAction("ACTION_DECLINE_ACTIVE_CALL"))
            .startCommand(0, 2)
        // Handling this command clears the active flag before it returns.
        assertFalse(bound.service.isCallActive.value)
        awaitValue { bob.events.takeIf { CallEvent.EndedEvent in it } }
        awaitValue { bound.events.takeIf { CallEvent.EndedEvent in it } }
        stopWhenAsked(bound)
    }

    /** A repository the test's call never reaches (an outgoing call needs no token and no selected number). */
    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw AssertionError("unexpected call ${method.name}") } as T

    /**
     * The view model gets unused repositories, so the test fails if the outgoing call reaches
     * either one.
     */
    @Test
    fun callScreenFollowsTheOutgoingCallUntilItEnds() {
        val alice = side("alice", "111")
        side("bob", "222")
        val bound = bindService(alice)
        val viewModel = AudioCallViewModel(
            GetContactFromNumber(NoContacts), bound.manager, CallActiveChecker(context),
            GetSdkTokenUseCase(unused<IUserRepository>()), GetSelectedNumber(unused<IUserNumbersRepository>())
        )
        var finished: AudioCallViewModel.ViewEvent? = null
        // observeForever keeps only the last event, which must be FinishCallEvent after the
        // hang-up.
        viewModel.eventsLiveData.observeForever { finished = it }

        viewModel.handleOutgoingCall(CallRequest.Hangup("+111", "+222"))
        // The cast gives null until callState becomes ConnectedState, so awaitValue waits for it.
        val connected = awaitValue { viewModel.uiState.value.callState as? AudioCallViewModel.CallState2.ConnectedState }
        // The duration can still be 0 the moment the call connects.
        assertTrue(connected.durationSeconds >= 0)
        with(viewModel.uiState.value) {
            assertTrue(isOutgoingCall)
            assertEquals("+222", title)
            // Formatted once an earlier test of the sandbox has loaded the formatter, so compared by digits.
            assertEquals("111", from.filter(Char::isDigit))
            assertEquals("+222", to)
        }

        bound.manager.hangup()
        // Hanging up must finish the call screen.
        assertEquals(AudioCallViewModel.ViewEvent.FinishCallEvent, awaitValue { finished })
        // The ended call's service is let go, so the next call binds afresh.
        assertFalse(bound.manager.isBound.value)
    }

    @Test
    fun answeringOnTheLockScreenConnectsTheCallInTheService() {
        val alice = side("alice", "111")
        val bob = side("bob", "222")
        registerPushes(bob)
        // Bob's call service runs over Bob's provider.
        val bound = bindService(bob)
        // Binds before the call arrives, and waits until isBound turns true.
        bound.manager.connect()
        awaitValue { bound.manager.isBound.value.takeIf { it } }
        alice.manager.connectOutgoingCall(CallRequest.Hangup("+111", "+222"))
        awaitValue { alice.events.takeIf { CallEvent.Answered in it } }
        val pushes = awaitValue { JSONArray(host.pushes("fcm-bob")).takeIf { it.length() > 0 } }
        // The push goes to Bob's provider, whose events reach the bound manager's listener.
        bob.provider.handlePushMessage(mapOf("nexmo" to pushes.getJSONObject(0).getJSONObject("data").getString("nexmo")))
        awaitValue { bound.events.takeIf { CallEvent.ConnectingEvent in it } }

        val wakeUp = CallWakeUpViewModel(
            GetSelectedNumber(unused<IUserNumbersRepository>()), bound.manager, CallActiveChecker(context),
            GetContactFromNumber(NoContacts)
        )
        var started = false
        // A collector on the main dispatcher stores the first value of callStarted.
        CoroutineScope(Dispatchers.Main).launch { started = wakeUp.callStarted.first() }
        // Idling the main looper runs that collector until it suspends in first(), so it is
        // waiting before startCallService.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // SolvidorParams("+111", "") answers the ringing call from the caller's number.
        wakeUp.startCallService(AudioCallFragmentParams.SolvidorParams("+111", ""))

        awaitValue { started.takeIf { it } }
        awaitValue { bound.events.takeIf { CallEvent.Answered in it } }
        assertTrue(bound.service.isCallActive.value)
        // For an answered incoming call, the service records the caller's number "+111".
        assertEquals("+111", bound.service.callInfo.phoneNumber)

        // Alice's hang-up ends Bob's serviced call, and its stop intent is then run.
        alice.manager.disconnect()
        awaitValue { bound.events.takeIf { CallEvent.EndedEvent in it } }
        stopWhenAsked(bound)
    }
}
