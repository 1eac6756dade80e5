/*
 * Drives DialogueViewModel against a live server through a Koin graph that ScreenHost starts, with
 * real repositories and stub analytics and identity. Each test creates fresh server users and
 * signs one in, which switches the session that koin.get() services act for. It then builds the
 * view model for that user's number and the other user's number and observes its flows in an
 * unconfined scope. Results are checked twice: in the view model's own state and again by reading
 * the server as the other user.
 */
package com.dorvorio.onphone.messages

import com.dorvorio.onphone.testing.ScreenHost.await
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.network.api.CallApi
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.CallsRepository
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.data.repository.PriceRepository
import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.data.repository.UserNumbersRepository
import com.dorvorio.onphone.data.managers.call.CallActiveChecker
import com.dorvorio.onphone.domain.analytic.event.AnalyticEvent
import com.dorvorio.onphone.domain.analytic.property.UserProperty
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.sms.IMessageRepository
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.transformers.NumberPurchaseRequestTransformer
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetOutgoingPrice
import com.dorvorio.onphone.domain.usecase.GetSelectedNumberCanVoice
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.GetVideoCallToken
import com.dorvorio.onphone.domain.usecase.IsVideoCallsEnabled
import com.dorvorio.onphone.domain.usecase.RemoveCallsBadgeCount
import com.dorvorio.onphone.domain.usecase.RemoveMessagesBadgeCount
import com.dorvorio.onphone.domain.usecase.ShouldShowInvite
import com.dorvorio.onphone.domain.usecase.Sms
import com.dorvorio.onphone.domain.usecase.StartVideoCall
import com.dorvorio.onphone.domain.usecase.ToggleCallRec
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.list.paging.MessagesPagingAdapter.Item
import com.dorvorio.onphone.viewmodel.DialogueViewModel
import com.dorvorio.onphone.viewmodel.DialogueViewModel.DialogueEvent
import com.dorvorio.onphone.viewmodel.DialogueViewModel.SendToFutureState
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import kotlin.math.abs
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.testing.ScreenHost

/**
 * One dialogue through DialogueViewModel as its Koin creator builds it (the user's number and the
 * other number as its two parameters), over stubs/server: reading, sending now and later, and the
 * server's refusal of a too long text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogueViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var koin: Koin
    /**
     * Unconfined runs each launched collector at once on the test thread until it first suspends,
     * so collectors attached before a send already observe its updates.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun setUp() {
        // Starts signed out, so each test decides which ServerUser the session belongs to.
        koin = ScreenHost.join(app, signedIn = false)
    }

    @After
    fun tearDown() {
        // Cancels the collectors first, so none is still running while the Koin graph is stopped.
        scope.cancel()
        ScreenHost.stop(koin)
    }

    /**
     * runBlocking makes the sign-in and the fetch of the user's numbers from the API finish before
     * the test goes on.
     */
    private fun signIn(user: ServerUser) = runBlocking {
        user.signIn(koin)
        koin.get<GetUserNumbers>().onlyFromApi()
    }

    /**
     * Swallows every event and user property, so the view model and its call delegate can be built
     * without a real tracker.
     */
    private object NoAnalytics : AnalyticTracker {
        override fun log(event: AnalyticEvent) {}
        override fun setUserProperties(property: UserProperty) {}
    }

    /** No identity: these dialogues start no call. */
    private val noIdentity = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IUserRepository::class.java)) { _, _, _ -> null } as IUserRepository

    /**
     * Builds the call delegate by hand over the Koin database and APIs, with NoAnalytics and
     * noIdentity in it. The view model's remaining arguments come from koin.get(), resolved by
     * parameter type. The user's numberId and the other number are its two dialogue parameters.
     */
    private fun dialogue(user: ServerUser, withNumber: String): DialogueViewModel {
        val db = koin.get<AppDatabase>()
        val numbers = UserNumbersRepository(app, koin.get<NumbersApi>(), db.numbersDao(), NumberPurchaseRequestTransformer())
        val calls = CallsRepository(app, koin.get<CallApi>(), koin.get<AuthApi>(), db.recordDao(), koin.get())
        val delegate = CallsDelegateImpl(
            AppPrefs(app), GetUserNumbers(numbers), StartVideoCall(calls), PermissionRepository(app),
            FlowSelectedNumbers(numbers), GetOutgoingPrice(PriceRepository(koin.get<ServiceApi>())),
            GetIdentity(noIdentity), PhoneNumberHelper(app), ToggleCallRec(numbers),
            GetSelectedNumberCanVoice(numbers), GetVideoCallToken(calls), NoAnalytics,
            IsVideoCallsEnabled(RegulationsRepository(app, koin.get()))
        )
        return DialogueViewModel(
            koin.get(), koin.get(), app, koin.get(), koin.get(), user.numberId, withNumber, MutableStateFlow(""),
            koin.get(), RemoveMessagesBadgeCount(db.badgesDao(), db.numbersDao()), koin.get(), koin.get(), NoAnalytics,
            ShouldShowInvite(koin.get(), CallActiveChecker(app)), delegate, RemoveCallsBadgeCount(db.badgesDao()),
            koin.get(),
        )
    }

    /**
     * Drops date separators and keeps message texts in list order, for example [DateItem, Incoming
     * "Hello A"] gives ["Hello A"].
     */
    private fun texts(items: List<Item>) = items.filter { it !is Item.DateItem }.map { it.message.message }

    @Test
    fun anOpenedDialogueShowsTheOtherUsersTextAndSendsTheAnswerToThem() {
        val a = ServerUser.create()
        val b = ServerUser.create()
        // B writes first, so A's dialogue already holds an incoming text when it opens.
        signIn(b)
        runBlocking { koin.get<Sms>().text("Hello A", a.number, b.numberId, null) }
        // Switching the session to A means the view model below reads and sends as A.
        signIn(a)

        val vm = dialogue(a, b.number)
        var items: List<Item> = emptyList()
        scope.launch { vm.messagesFlow.collect { items = it } }
        // The block yields null until the list holds exactly B's text, so the wait ends only then.
        await("B's text") { items.takeIf { texts(it) == listOf("Hello A") } }
        assertTrue(items.first() is Item.DateItem)
        assertTrue(items.last() is Item.IncomingTextMessageItem)

        vm.messageText.value = "Hello B"
        vm.send()
        // Two texts of the same second may come in either order.
        await("the answer in the dialogue") { items.takeIf { texts(it).sorted() == listOf("Hello A", "Hello B") } }
        assertTrue(items.any { it is Item.OutgoingTextMessageItem && it.message.message == "Hello B" })
        // A successful send clears the typed text and leaves loading off.
        assertEquals("", vm.messageText.value)
        assertEquals(false, vm.loadingState.value)

        signIn(b)
        // Reads as B straight from the API, so this checks the server and not A's local list.
        val received = runBlocking { koin.get<IMessageRepository>().getMessagesFromApi(b.numberId, a.number) }
        assertEquals(listOf("Hello A", "Hello B"), received.map { it.message }.sorted())
        // The same message is outgoing for A and incoming for B.
        assertTrue(received.single { it.message == "Hello B" }.isIncoming)
    }

    @Test
    fun aTextSentFiveMinutesAheadWaitsOnTheServerWithItsTime() {
        val a = ServerUser.create()
        val b = ServerUser.create()
        signIn(a)
        val vm = dialogue(a, b.number)

        // Choosing the delay before send() makes this send a scheduled one.
        vm.selectFiveMinutesSentToFuture()
        vm.messageText.value = "in five minutes"
        val sentAt = System.currentTimeMillis()
        vm.send()
        // An emptied input is the sign that the send finished.
        await("the send") { vm.messageText.value?.takeIf { it.isEmpty() } }

        // The other number appears in the path with every non-digit removed.
        val waiting = a.get("/api/v1/users/numbers/${a.numberId}/scheduled-messages/${b.number.filter(Char::isDigit)}") as JSONArray
        assertEquals("in five minutes", waiting.getJSONObject(0).getString("message"))
        // shouldSendAt is in seconds; multiplying by 1000 gives milliseconds, comparable with
        // currentTimeMillis.
        val due = waiting.getJSONObject(0).getLong("shouldSendAt") * 1000
        // With sentAt = 1_000_000 ms the due time should be near 1_300_000, and any value within
        // one minute of that passes.
        assertTrue(abs(due - (sentAt + 5 * 60_000)) < 60_000)
        // After a scheduled send, the future-send choice returns to Nothing.
        assertEquals(SendToFutureState.Nothing, vm.uiStateFlow.value.sendToFutureState)
    }

    @Test
    fun aTextTheServerFindsTooLongStaysTypedAndOpensItsDialog() {
        val a = ServerUser.create()
        val b = ServerUser.create()
        signIn(a)
        val vm = dialogue(a, b.number)
        val events = mutableListOf<DialogueEvent>()
        // toList suspends and keeps appending until the scope is cancelled. It starts before
        // send() so the dialog event cannot be missed.
        scope.launch { vm.dialogueEventsFlow.toList(events) }

        // The server must refuse this text, so the test relies on the server's rule and not a
        // client check.
        val text = "x".repeat(1601)
        vm.messageText.value = text
        vm.send()
        assertEquals(DialogueEvent.MessageTooLongErrorDialog, await("the dialog") { events.firstOrNull() })
        // On refusal the text stays typed for editing, and loading is turned off again.
        assertEquals(text, vm.messageText.value)
        assertEquals(false, vm.loadingState.value)
    }

    @Test
    fun aPhotoWithACaptionReachesTheOtherUserAsAnImageMessage() {
        val a = ServerUser.create()
        val b = ServerUser.create()
        signIn(a)
        // A 64 by 48 red PNG is written to the cache directory so onPhotoTaken gets a real file
        // Uri.
        val photo = File(app.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val vm = dialogue(a, b.number)
        var items: List<Item> = emptyList()
        scope.launch { vm.messagesFlow.collect { items = it } }

        // The photo is attached first, and the typed text becomes its caption in the same send.
        vm.onPhotoTaken(Uri.fromFile(photo))
        vm.messageText.value = "a red square"
        vm.send()
        // The image item is expected last in the list, since it is the only message in this
        // dialogue.
        val sent = await("the photo in the dialogue") { items.lastOrNull() as? Item.OutgoingImageMessageItem }
        assertEquals("a red square", sent.message.message)
        // Sending clears the attached media from the UI state.
        assertEquals(null, vm.uiStateFlow.value.mediaFile)

        signIn(b)
        val received = runBlocking { koin.get<IMessageRepository>().getMessagesFromApi(b.numberId, a.number) }.single()
        // Downloads the file behind fileUrl and compares only its first two bytes with the
        // expected pair.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), URL(received.fileUrl!!).readBytes().take(2))
    }

    @Test
    fun aDeletedMessageLeavesTheDialogueAndTheServer() {
        val a = ServerUser.create()
        val b = ServerUser.create()
        signIn(a)
        val vm = dialogue(a, b.number)
        var items: List<Item> = emptyList()
        scope.launch { vm.messagesFlow.collect { items = it } }
        vm.messageText.value = "keep"
        vm.send()
        // Waiting here keeps the second send from starting before the first is listed.
        await("the first text") { items.takeIf { texts(it) == listOf("keep") } }
        vm.messageText.value = "delete me"
        vm.send()
        // Two texts of the same second may come in either order.
        val doomed = await("the second text") { items.firstOrNull { it.message.message == "delete me" } }

        // Deletes by the message object taken from the list, not by its text.
        vm.onDeleteMessageClick(doomed.message)
        await("the dialogue without it") { items.takeIf { texts(it) == listOf("keep") } }
        // Reads A's side from the API, so the deletion is checked on the server as well as in the
        // list.
        val left = runBlocking { koin.get<IMessageRepository>().getMessagesFromApi(a.numberId, b.number) }
        assertEquals(listOf("keep"), left.map { it.message })
    }
}
