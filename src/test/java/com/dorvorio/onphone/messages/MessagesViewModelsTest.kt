/*
 * Drives three view models over the test server: the dialogue list, the new-message screen and the
 * support chat. Each is built directly with Koin-resolved arguments, with a few hand-made ones.
 * The tests observe the view models' state flows and event flows through collectors launched in an
 * Unconfined scope, and wait on them with await. That scope is cancelled before the Koin container
 * is stopped. signIn both signs in and loads the user's numbers from the API, while a bare
 * ServerUser.signIn leaves the numbers unloaded, and one test relies on that difference.
 */
package com.dorvorio.onphone.messages

import com.dorvorio.onphone.testing.ScreenHost.await
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.Sms
import com.dorvorio.onphone.ui.list.paging.SupportMessagesAdapter
import com.dorvorio.onphone.viewmodel.MessagesViewModel
import com.dorvorio.onphone.viewmodel.NewMessageViewModel
import com.dorvorio.onphone.viewmodel.SupportDialogueViewModel
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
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
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.testing.ScreenHost

/**
 * The dialogue list, the new-message screen and the support chat through their view models, built
 * with the arguments their Koin definitions give them, over stubs/server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessagesViewModelsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var koin: Koin
    /**
     * Unconfined runs each launched collector in the caller's thread until it first suspends, so
     * collection starts before the next line acts.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun setUp() {
        koin = ScreenHost.join(app, signedIn = false)
    }

    @After
    fun tearDown() {
        scope.cancel()
        ScreenHost.stop(koin)
    }

    /** Signs in as [user] and loads the user's numbers, as the app's start does. */
    private fun signIn(user: ServerUser) = runBlocking {
        user.signIn(koin)
        // Loading the numbers fills the data the view models read their selected number from.
        koin.get<GetUserNumbers>().onlyFromApi()
    }

    private fun digits(number: String) = number.filter(Char::isDigit)

    /**
     * The application plus ten arguments, each resolved from Koin by its type.
     */
    private fun messagesViewModel() = MessagesViewModel(
        app, koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(),
        koin.get(), koin.get(),
    )

    @Test
    fun dialogueListShowsTheServersDialoguesAndTheSupportChatAndSearchNarrowsIt() {
        val a = ServerUser.create()
        val b = ServerUser.create()
        signIn(b)
        // B sends to A, so A's list gains a dialogue with B.
        runBlocking { koin.get<Sms>().text("Are you there?", a.number, b.numberId, null) }
        signIn(a)

        val vm = messagesViewModel()
        val dialogues = await("the dialogue with B") {
            // Numbers are compared by digits alone, so formatting differences do not matter.
            vm.stateFlow.value.dialogues.takeIf { list -> list.any { digits(it.number) == digits(b.number) } }
        }
        // The dialogue with B plus the support chat.
        assertEquals(2, dialogues.size)
        assertTrue(dialogues.any { it.contactName == app.getString(R.string.support) })
        assertEquals(digits(a.number), digits(vm.stateFlow.value.selectedNumber.orEmpty()))

        // The last four digits of B's number must narrow the list to B alone, dropping the support
        // chat.
        vm.search(b.number.takeLast(4))
        assertEquals(listOf(digits(b.number)), vm.stateFlow.value.dialogues.map { digits(it.number) })
        assertTrue(vm.stateFlow.value.isSearching)

        vm.search("Nobody by this name")
        assertTrue(vm.stateFlow.value.dialogues.isEmpty())

        // An empty query brings back both dialogues and ends searching.
        vm.search("")
        assertEquals(2, vm.stateFlow.value.dialogues.size)
        assertTrue(!vm.stateFlow.value.isSearching)
    }

    /**
     * While the app's start rewrites the numbers table (its cache empty), the list still loads for the selected number,
     * and a refresh, which finds the selection in no cached number, ends its load.
     */
    @Test
    fun theDialogueListLoadsWhileTheNumbersCacheIsRewritten() {
        val a = ServerUser.create()
        signIn(a)
        val repo = koin.get<IUserNumbersRepository>()
        // Returns an empty list for getUserNumbersFromCache and passes every other call to the
        // real repository; args is null for methods with no parameters, hence orEmpty.
        val rewriting = Proxy.newProxyInstance(repo.javaClass.classLoader, arrayOf(IUserNumbersRepository::class.java)) { _, method, args ->
            if (method.name == "getUserNumbersFromCache") emptyList<Any>() else method.invoke(repo, *args.orEmpty())
        } as IUserNumbersRepository
        // The same arguments as messagesViewModel, except GetUserNumbers is built over the proxy.
        val vm = MessagesViewModel(
            app, koin.get(), koin.get(), GetUserNumbers(rewriting), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(),
            koin.get(), koin.get(),
        )
        val dialogues = await("the support chat") { vm.stateFlow.value.dialogues.takeIf { it.isNotEmpty() } }
        assertTrue(dialogues.any { it.contactName == app.getString(R.string.support) })
        assertEquals(digits(a.number), digits(vm.stateFlow.value.selectedNumber.orEmpty()))
        var loads = emptyList<Boolean>()
        // Records every isLoadingServer value the collector receives, in order.
        scope.launch { vm.stateFlow.collect { loads = loads + it.isLoadingServer } }
        vm.onRefresh()
        // The refresh must have been loading at some point and must end not loading.
        await("the end of the refresh's load") { loads.takeIf { true in it && !it.last() } }
    }

    @Test
    fun aNewMessageNeedsANumberOfOneselfFirst() {
        val a = ServerUser.create()
        // Signs in without loading numbers, so this first view model finds none and must send the
        // user to buy one.
        a.signIn(koin)
        val events = mutableListOf<MessagesViewModel.Event>()

        val withoutNumbers = messagesViewModel()
        scope.launch { withoutNumbers.events.toList(events) }
        withoutNumbers.onNewMessageClick()
        assertEquals(MessagesViewModel.Event.ToBuyNumber, await("the first event") { events.firstOrNull() })

        signIn(a)
        events.clear()
        val withNumber = messagesViewModel()
        scope.launch { withNumber.events.toList(events) }
        // Clicking before a number is selected could still lead to buying a number, so the test
        // waits for the selection.
        await("the selected number") { withNumber.stateFlow.value.selectedNumber }
        withNumber.onNewMessageClick()
        assertEquals(MessagesViewModel.Event.ToNewMessage, await("the second event") { events.firstOrNull() })
    }

    @Test
    fun aTypedNumberOpensTheDialogueFromTheSelectedNumberAndAnInvalidOneDoesNot() {
        val a = ServerUser.create()
        signIn(a)
        val vm = NewMessageViewModel(koin.get(), koin.get(), koin.get(), PermissionRepository(app))
        val events = mutableListOf<NewMessageViewModel.Event>()
        scope.launch { vm.eventsFlow.toList(events) }

        vm.messageText.value = "+1 650"
        // A partial number keeps send disabled; a null value counts as disabled.
        assertEquals(false, vm.sendEnabled.value ?: false)
        vm.send()
        // Drains the main looper, waits 300 ms, and drains it again, so that any late event would
        // be seen before checking that none came.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(events.isEmpty())

        vm.messageText.value = "+1 650 253 0000"
        vm.send()
        val event = await("the dialogue event") { events.firstOrNull() }
        // The full number is expected in compact form, "+16502530000", and the dialogue opens from
        // the signed-in user's number.
        assertEquals(NewMessageViewModel.Event.ToMessageFragment(a.numberId, "+16502530000"), event)
    }

    @Test
    fun supportChatSendsTheTypedQuestionAndListsTheDesksAnswerUnderADateHeader() {
        val a = ServerUser.create()
        signIn(a)
        // The third argument starts as an empty string.
        val vm = SupportDialogueViewModel(app, koin.get(), MutableStateFlow(""), koin.get(), koin.get())
        var items: List<SupportMessagesAdapter.Item> = emptyList()
        scope.launch { vm.messages.collect { items = it } }

        vm.messageInput.value = "Texts do not arrive"
        vm.onSendClick()
        await("the desk's answer") {
            items.takeIf { list -> list.any { it is SupportMessagesAdapter.Item.IncomingText && it.message.text.startsWith("Ticket") } }
        }
        // The list starts with a date header ahead of the messages.
        assertTrue(items.first() is SupportMessagesAdapter.Item.DateHeader)
        assertTrue(items.any { it is SupportMessagesAdapter.Item.OutgoingText && it.message.text == "Texts do not arrive" })
        // Sending clears the input.
        assertEquals("", vm.messageInput.value)
        // The answer reaches the list from the cache before the refresh returns and the progress ends.
        await("the end of the send's progress") { vm.baseProgress.value.takeIf { !it } }
    }
}
