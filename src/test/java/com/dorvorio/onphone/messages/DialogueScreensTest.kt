/*
 * Drives the app's message screens under Robolectric against a stub server. Each test creates
 * server users with ServerUser and StubServer and seeds conversations, numbers or contacts through
 * the server's HTTP API or the Koin graph. It then signs one user in and shows a screen in one of
 * two ways: a bare AppCompatActivity hosting main_navigation at a chosen start destination (open),
 * or MainActivity launched by ActivityScenario after ScreenHost.startApp. Interaction goes through
 * ScreenHost clicks and polling awaits, and each test checks views, the NavController's
 * destination and arguments, started intents, dialogs and the server's own records. The usual
 * order is users, then seeding, then signIn, then the screen, because signIn needs the running
 * Koin graph and screens read the signed-in state as they load.
 */
package com.dorvorio.onphone.messages

import com.dorvorio.onphone.databinding.SelectCallNumberBinding
import com.dorvorio.onphone.ui.fragment.SelectCallNumberFragment
import com.dorvorio.onphone.ui.list.item.SelectCallNumberItemNew
import com.xwray.groupie.GroupieAdapter
import com.dorvorio.onphone.testing.ScreenHost.await
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.databinding.DialogueScreenBinding
import com.dorvorio.onphone.databinding.MessagesLayoutBinding
import com.dorvorio.onphone.databinding.NewMessageBinding
import com.dorvorio.onphone.databinding.SupportDialogueBinding
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.item.PhoneNumber
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.SaveContact
import com.dorvorio.onphone.testing.AppThreads
import com.dorvorio.onphone.testing.StubServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.dorvorio.onphone.testing.ServerUser
import org.koin.core.Koin
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.assertShowsControl
import com.dorvorio.onphone.ui.fragment.DialogueFragmentV2
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2
import android.content.Intent
import androidx.navigation.fragment.fragment
import android.Manifest
import androidx.test.core.app.ActivityScenario
import com.dorvorio.onphone.ui.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.annotation.Config
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The message screens as the app starts them (App and its Koin modules) and as its navigation graph
 * shows them (a NavHostFragment over main_navigation), over stubs/server.
 */
@RunWith(RobolectricTestRunner::class)
class DialogueScreensTest {
    /**
     * The Robolectric application of the test; it supplies strings for assertions, permission
     * grants and the cacheDir where the tests write files.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Runs before each test. getDeclaredField throws NoSuchFieldException if FileProvider has no
     * field named sCache, so the reset below depends on that private static field being present in
     * the AndroidX version on the classpath.
     */
    @Before
    fun setUp() {
        AppThreads.install()
        // FileProvider keeps the roots of the first test's data folder; each test has its own.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Stopping Koin after every test lets the next test's application start Koin again. Koin
     * refuses a second start while a global context is already running.
     */
    @After
    fun tearDown() = stopKoin()

    /** Signs the started app in as [user] and loads the user's numbers, as the app's start does. */
    private fun signIn(user: ServerUser) = runBlocking {
        // GlobalContext.get() throws when Koin has not been started, so signIn only works once the
        // application, or ScreenHost.startApp, has started the graph.
        val koin = GlobalContext.get()
        // ServerUser performs the sign-in against objects from this graph. The numbers are fetched
        // only after it returns, inside the same runBlocking.
        user.signIn(koin)
        // runBlocking returns only after this block has finished, so any screen opened after
        // signIn finds the user's numbers already loaded.
        koin.get<GetUserNumbers>().onlyFromApi()
    }

    /** The app's graph in a host activity, opened at [destination]. */
    private fun open(destination: Int, args: android.os.Bundle? = null): Pair<AppCompatActivity, NavController> {
        // buildActivity makes the controller without running any lifecycle step, so the theme can
        // be set before setup() reaches onCreate and inflates views.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_OnPhone)
        // setup() drives the activity through create, start and resume and makes it visible, so
        // views added below are attached to a live window.
        val activity = controller.setup().get()
        // The host sits in R.id.container, as MainActivity's does: the messages tab opens a dialogue on that controller.
        activity.setContentView(android.widget.FrameLayout(activity).apply { id = R.id.container })
        // The host is added with commitNow, so it is created before the next line asks for its
        // navController. Making it the primary navigation fragment is what hostedView relies on to
        // find it again.
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.container, host).setPrimaryNavigationFragment(host).commitNow()
        // Only valid once the host fragment exists, which the synchronous commit above guarantees.
        val nav = host.navController
        // The inflated graph's start destination is replaced before setGraph, so the first and
        // only screen created is the one under test. args become that start destination's
        // arguments; for example, dialogue passes the numberId and withNumber built by
        // DialogueAction.
        nav.setGraph(nav.navInflater.inflate(R.navigation.main_navigation).apply { setStartDestination(destination) }, args)
        // Lets the first screen's pending work run before the caller looks up its view through
        // hostedView.
        ScreenHost.idle()
        // Callers that only read views drop the controller; tests that follow navigation keep it.
        return activity to nav
    }

    /** Waits for [screen]'s first binding, which ties its input to the view model: a finger types only into a drawn screen. */
    private fun bound(screen: androidx.databinding.ViewDataBinding) = ScreenHost.waitFor("the screen bound") { !screen.hasPendingBindings() }

    /** The view of the screen the graph shows now. */
    private fun hostedView(activity: AppCompatActivity) =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!.requireView()

    /**
     * Builds the arguments with the generated DialogueAction from the first user's number id and
     * the second user's number. One test passes the same user twice to open a dialogue with the
     * user's own number.
     */
    private fun dialogue(user: ServerUser, with: ServerUser) =
        open(R.id.dialogueFragment, AppNavDirections.DialogueAction(user.numberId, with.number).arguments)

    /**
     * The default await limit applies here; launcher-based tests pass 15000 or 30000 where loading
     * takes longer.
     */
    @Test
    fun aNumberWithoutConversationsListsTheSupportChatAloneWithTheAddMessagesPrompt() {
        // A fresh user with nothing seeded on the server, so the only row the tab can show is the
        // support chat.
        signIn(ServerUser.create())

        val (activity, _) = open(R.id.messagesFragment)
        // Looked up in the whole activity, since the tab's views sit inside the hosted fragment.
        val prompt = activity.findViewById<View>(R.id.fmAddMessages)
        // The takeIf yields null until the prompt becomes visible, and await keeps polling while
        // it gets null.
        await("the support chat alone") { prompt.takeIf { it.visibility == View.VISIBLE } }
        // Keeping only the support string and comparing with a one-element list checks that the
        // support chat appears exactly once on screen, not twice.
        assertEquals(listOf(app.getString(R.string.support)), ScreenHost.texts(activity).filter { it == app.getString(R.string.support) })
    }

    /**
     * Tests a number typed on the New message screen, including the case where keys arrive faster
     * than the field's query delay.
     */
    @Test
    fun aTypedNumberOnTheNewMessageScreenOpensItsDialogue() {
        val a = ServerUser.create()
        signIn(a)
        // A saved contact is offered as a row to pick.
        runBlocking {
            // SaveContact is called as a function. The contact has one mobile number, and it is in
            // the contacts store before the screen opens.
            GlobalContext.get().get<SaveContact>()(ContactModel("Ann", "Lee", listOf(PhoneNumber("mobile", "+16502530000")), null, 0))
            // first suspends until the contacts flow emits a list that contains Ann, so the
            // screen's first load sees her.
            GlobalContext.get().get<GetContactsRepo>().flowContacts().first { list -> list.any { it.name == "Ann" } }
        }

        val (activity, nav) = open(R.id.newMessageFragment)
        val screen = DataBindingUtil.getBinding<NewMessageBinding>(hostedView(activity))!!
        // One child means the single saved contact is drawn as a row.
        await("the contact's row") { screen.messageList.takeIf { it.childCount == 1 } }
        // The field starts with "+" for an international number.
        assertEquals("+", screen.messageInput.text.toString())
        // Typed a key at a time, faster than the field's 300 ms move into the query: no earlier text comes back.
        screen.messageInput.setText("+1 650 253 000")
        ScreenHost.idle()
        // 150 ms is half of the 300 ms the comment above mentions, so the second setText lands
        // while the first text is still waiting to reach the query.
        Thread.sleep(150)
        screen.messageInput.setText("+1 650 253 0000")
        // Forty samples, each after an idle and a 20 ms sleep, cover at least 800 ms. That is well
        // past the 300 ms delay, so a late write-back of the shorter text would appear among them.
        val shown = (1..40).map { ScreenHost.idle(); Thread.sleep(20); screen.messageInput.text.toString() }
        // A one-element set means every sample showed the full number.
        assertEquals(setOf("+1 650 253 0000"), shown.toSet())
        // titleText is the Done control; a later test checks that it shows R.string.done.
        ScreenHost.click(screen.titleText)

        // Navigation happens on the controller returned by open, so its current destination is the
        // proof that the dialogue opened.
        await("the dialogue screen") { nav.currentDestination?.takeIf { it.id == R.id.dialogueFragment } }
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals(a.numberId, args.getString("numberId"))
        // The typed "+1 650 253 0000" arrives as "+16502530000": the spaces are gone and the plus
        // is kept.
        assertEquals("+16502530000", args.getString("withNumber"))
    }

    /**
     * Covers a send the server refuses, and checks both the dialog shown and the text left in the
     * input.
     */
    @Test
    fun aNumberTheServerCannotReachOpensTheCannotSendDialogAndKeepsTheText() {
        val a = ServerUser.create()
        signIn(a)

        // The user's own number is one the server refuses to text.
        val (activity, _) = dialogue(a, a)
        // getBinding works on the hosted fragment's root view, which is the view that data binding
        // inflated.
        val screen = DataBindingUtil.getBinding<DialogueScreenBinding>(hostedView(activity))!!
        bound(screen)
        screen.inputEditText.setText("Note to self")
        ScreenHost.idle()
        // imageTen is the send control in every dialogue test of this class.
        ScreenHost.click(screen.imageTen)

        // The latest dialog only counts once it has a second_text view, so a different dialog
        // shown first does not match.
        val dialog = await("the cannot-send dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<TextView>(R.id.second_text) != null } }
        assertEquals(app.getString(R.string.cannot_send_sms_title), dialog.findViewById<TextView>(R.id.second_text).text.toString())
        // The failed send leaves the typed text in the input.
        assertEquals("Note to self", screen.inputEditText.text.toString())
    }

    /**
     * Sets up a number without SMS as the selected line and checks the tab explains this instead
     * of navigating.
     */
    @Test
    fun aSelectedNumberThatCannotTextExplainsSoInsteadOfOpeningANewMessage() {
        val a = ServerUser.create()
        // A GB national number, which the server sells without SMS.
        val offer = (StubServer.json("GET", "/api/v1.1/numbers/GB/National?limit=1", null, a.accessToken) as JSONArray).getJSONObject(0)
        // Buys the offered number under the offer's first tariff id. This happens before signIn,
        // so the number list loaded at sign-in includes it.
        StubServer.json("POST", "/api/v1/numbers", JSONObject().put("number", offer.get("number").toString())
            .put("periodId", offer.getJSONArray("tariffs").getJSONObject(0).get("id")).put("numberType", "National")
            .put("countryCode", "GB"), a.accessToken)
        signIn(a)
        val numbers = GlobalContext.get().get<IUserNumbersRepository>()
        // single throws unless exactly one of the user's numbers has these digits. Only digits are
        // compared, since the stored form may carry formatting.
        val national = runBlocking { numbers.flowUserNumbers().first().single { it.number.filter(Char::isDigit) == offer.get("number").toString() } }
        // The SMS line is chosen before the tab opens, so the tab starts on the national number.
        runBlocking { numbers.setSelectedNumberForSmsId(national.id) }

        val (activity, nav) = open(R.id.messagesFragment)
        val screen = DataBindingUtil.getBinding<MessagesLayoutBinding>(hostedView(activity))!!
        // The footer label shows the selected line. Waiting for its digits means the tab has read
        // the choice made above.
        await("the national number selected") {
            screen.footerBar.labelText.text.toString().takeIf { it.filter(Char::isDigit) == offer.get("number").toString() }
        }
        // emptyImage is the same control that prompt() returns in the launcher tests and that
        // opens New message.
        ScreenHost.click(screen.emptyImage)

        val dialog = await("the explainer") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<TextView>(R.id.tvDescription) != null } }
        assertEquals(app.getString(R.string.screen_01_sms_description), dialog.findViewById<TextView>(R.id.tvDescription).text.toString())
        // The controller still being at messagesFragment shows that no New message screen was
        // opened.
        assertEquals(R.id.messagesFragment, nav.currentDestination!!.id)
    }

    /**
     * Covers a conversation seeded on the server, from its row in the list to its dialogue.
     */
    @Test
    fun aConversationOnTheServerShowsInTheListAndOpensItsDialogue() {
        val a = ServerUser.create()
        val b = ServerUser.create()
        // B texts A through the server's API, so A's list has a conversation before the screen
        // opens.
        StubServer.json("POST", "/api/v1/numbers/${b.numberId}/sms", JSONObject().put("to", a.number).put("message", "Hello from B"), b.accessToken)
        signIn(a)

        val (activity, nav) = open(R.id.messagesFragment)
        // This list reference is only used for the wait; tapRow looks the list up again on every
        // attempt.
        val list = DataBindingUtil.getBinding<MessagesLayoutBinding>(hostedView(activity))!!.recyclerView
        // The list holds the support chat and the conversation, and has laid them out, before the finger comes.
        await("the support chat and the conversation") { rows(list).takeIf { app.getString(R.string.support) in it && "Hello from B" in it } }
        // The lambda finds rvDialogues anew each time, because tapRow may act after the list's
        // rows have been remade.
        tapRow({ activity.findViewById(R.id.rvDialogues) }, nav, R.id.dialogueFragment) { "Hello from B" in it }
    }

    /**
     * From the app's start: a conversation of the messages tab, the dialogue a new message opens and the support
     * chat show over the tabs, and back from each returns to the tabs (DialogueFragment.stop pops the activity's
     * controller to them).
     */
    @Test
    fun backFromADialogueOpenedInTheMessagesTabReturnsToTheTabs() {
        // The app is started before users are created and signed in, in the same order as in every
        // launcher test below.
        ScreenHost.startApp(app)
        val a = ServerUser.create()
        val b = ServerUser.create()
        StubServer.json("POST", "/api/v1/numbers/${b.numberId}/sms", JSONObject().put("to", a.number).put("message", "Hello from B"), b.accessToken)
        signIn(a)
        // These permissions are granted before launch, so MainActivity already holds them when it
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS)
        // use closes the scenario at the end, which takes the activity down before tearDown stops
        // Koin.
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_MAIN).setClass(app, MainActivity::class.java)).use { scenario ->
            lateinit var activity: MainActivity
            // onActivity runs on the main thread; the activity is kept for the rest of the block.
            scenario.onActivity { activity = it }
            val nav = activity.navController
            // at blocks until the activity's own controller reaches destination, with the longer
            // 15000 limit, and returns it.
            fun at(destination: Int) = await(15000, "destination $destination") { nav.currentDestination?.takeIf { it.id == destination } }
            // Each back press must land on tabsFragment, which is the claim the test makes for all
            // three screens.
            fun back() {
                ScreenHost.settle()
                activity.onBackPressed()
                at(R.id.tabsFragment)
            }
            // findBinding walks up from rvDialogues to the tab's binding. It is null while the
            // messages tab is not yet inflated, so await keeps polling.
            fun tab() = await("the messages tab") { activity.findViewById<View>(R.id.rvDialogues)?.let { DataBindingUtil.findBinding<MessagesLayoutBinding>(it) } }
            // Waits for both the wanted row and the Support row before tapping, so the list has
            // finished its load.
            fun row(text: String, destination: Int) = tab().recyclerView.let { list ->
                await("the row of $text") { list.takeIf { text in rows(it) && app.getString(R.string.support) in rows(it) } }
                tapRow({ tab().recyclerView }, nav, destination) { text in it }
            }
            // The launch must reach the tabs before a bottom-nav item can be selected.
            at(R.id.tabsFragment)
            activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.messagesFragment
            row("Hello from B", R.id.dialogueFragment)
            back()

            // emptyImage on the tab opens New message on the activity's controller.
            ScreenHost.click(tab().emptyImage)
            at(R.id.newMessageFragment)
            val screen = DataBindingUtil.getBinding<NewMessageBinding>(hostedView(activity))!!
            // The other user's number is typed into New message and sent to Done, the same path as
            // the typed-number test.
            screen.messageInput.setText(b.number)
            ScreenHost.idle()
            ScreenHost.click(screen.titleText)
            at(R.id.dialogueFragment)
            back()

            // The Support row leads to supportFragment instead of dialogueFragment.
            row(app.getString(R.string.support), R.id.supportFragment)
            back()
            // After the three back presses the activity is still running, so none of them left the
            // app.
            assertTrue(!activity.isFinishing)
        }
    }

    /** [from] sends [to] a message that holds only the file [name], as another client of the server does. */
    private fun mms(from: ServerUser, to: ServerUser, name: String, bytes: ByteArray) {
        // A multipart form with a "to" part and a "file" part and no message text.
        val body = okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).addFormDataPart("to", to.number)
            .addFormDataPart("file", name, bytes.toRequestBody()).build()
        // Posts straight to the sms endpoint with the sender's bearer token. check throws
        // IllegalStateException on a non-2xx reply, and use closes the response.
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(StubServer.baseUrl + "api/v1/numbers/${from.numberId}/sms")
            .header("Authorization", "Bearer ${from.accessToken}").post(body).build()).execute().use { check(it.isSuccessful) }
    }

    /** From the launcher at phone size: a tap on a sent or a received picture opens it in the preview, whose Close returns to the dialogue; a tap on a video opens it in the player. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun eachPictureOfADialogueOpensInThePreviewAndEachVideoInThePlayer() {
        // Tests a tap on each kind of media in a dialogue, covering both directions.
        ScreenHost.startApp(app)
        val a = ServerUser.create()
        val b = ServerUser.create()
        // A 64 by 48 ARGB picture, PNG-encoded in memory and sent as both pictures.
        val png = java.io.ByteArrayOutputStream().also {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Four messages: a picture and a video in each direction. Only the URL of each file is
        // checked later.
        mms(b, a, "received.png", png)
        mms(a, b, "sent.png", png)
        mms(b, a, "received.mp4", ByteArray(4096))
        mms(a, b, "sent.mp4", ByteArray(4096))
        signIn(a)
        // The list holds both directions of the conversation, which file tells apart by
        // isIncoming.
        val files = received(a, b).let { m -> (0 until m.length()).map(m::getJSONObject) }
        // single throws unless exactly one message matches both the direction and the file's
        // extension.
        fun file(incoming: Boolean, ext: String) = files.single { it.getBoolean("isIncoming") == incoming && it.getString("fileUrl").endsWith(ext) }.getString("fileUrl")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS)
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            val nav = activity.navController
            fun at(destination: Int) = await(15000, "destination $destination") { nav.currentDestination?.takeIf { it.id == destination } }
            at(R.id.tabsFragment)
            activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.messagesFragment
            val tab = await("the messages tab") { activity.findViewById<View>(R.id.rvDialogues)?.let { DataBindingUtil.findBinding<MessagesLayoutBinding>(it) } }
            val rows = tab.recyclerView
            // The rows show the number as the app formats it, so they are compared by digits.
            fun isB(text: String) = text.filter(Char::isDigit) == b.number.filter(Char::isDigit)
            // The conversation row is matched by digits, with the longer 30000 limit.
            await(30000, "the dialogue's row") { rows.takeIf { rows(it).any(::isB) } }
            tapRow({ activity.findViewById(R.id.rvDialogues) }, nav, R.id.dialogueFragment) { it.any(::isB) }
            // The dialogue's view is made again when the preview closes.
            fun frame(id: Int) = await("the frame $id") {
                // Searches the drawn message rows for the first shown view with the given id; the
                // await polls until one exists.
                DataBindingUtil.getBinding<DialogueScreenBinding>(hostedView(activity))?.recyclerView?.let { list -> (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<View>(id)?.takeIf(View::isShown) } }
            }
            // Received pictures are drawn in content_frame and sent ones in cvImage; each must
            // open the preview with its own URL.
            listOf(R.id.content_frame to file(true, ".png"), R.id.cvImage to file(false, ".png")).forEach { (id, url) ->
                ScreenHost.click(frame(id))
                at(R.id.imagePreviewFragment)
                // ScreenHost.shown gives the fragment now shown, whose arguments the preview
                // reads.
                val preview = ScreenHost.shown(activity)
                // The preview gets exactly one URL: the tapped picture's.
                assertEquals(listOf(url), com.dorvorio.onphone.ui.fragment.ImagePreviewFragmentArgs.fromBundle(preview.requireArguments()).urls.toList())
                // tabTitle is the preview's Close, and it must lead back to the dialogue.
                ScreenHost.click(preview.requireView().findViewById(R.id.tabTitle))
                at(R.id.dialogueFragment)
            }
            // Received videos sit in containerFrame and sent ones in frame; each starts an
            // activity instead of a destination.
            listOf(R.id.containerFrame to file(true, ".mp4"), R.id.frame to file(false, ".mp4")).forEach { (id, url) ->
                ScreenHost.click(frame(id))
                // nextStartedActivity takes the latest started intent off Robolectric's queue, so
                // each round sees its own tap's intent.
                val player = shadowOf(activity).nextStartedActivity
                assertEquals(com.dorvorio.onphone.ui.activity.PlayVideoActivity::class.java.name, player.component!!.className)
                // The player gets the file's URL in its VideoPath extra.
                assertEquals(url, player.getStringExtra("VideoPath"))
            }
        }
    }

    /** From the app's start, with no conversation yet: the dialogue a new message starts is in the list once its prompt is tapped on the way back. */
    @Test
    fun aDialogueStartedWithNewMessageShowsInTheListBack() {
        // Tests a dialogue started from New message when no conversation existed before.
        ScreenHost.startApp(app)
        val a = ServerUser.create()
        val b = ServerUser.create()
        signIn(a)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS)
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            val nav = activity.navController
            fun at(destination: Int) = await(15000, "destination $destination") { nav.currentDestination?.takeIf { it.id == destination } }
            fun tab() = await("the messages tab") { activity.findViewById<View>(R.id.rvDialogues)?.let { DataBindingUtil.findBinding<MessagesLayoutBinding>(it) } }
            at(R.id.tabsFragment)
            activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.messagesFragment
            // The container is visible only while the list is empty.
            await("the empty list's prompt") { tab().container.takeIf { it.visibility == View.VISIBLE } }
            // The first load from the server is over, and found no conversation.
            repeat(3) { ScreenHost.settle() }
            // prompt waits for A's line on the footer, because before that the same control leads
            // to buying a number.
            ScreenHost.click(prompt(tab(), a))
            at(R.id.newMessageFragment)
            val screen = DataBindingUtil.getBinding<NewMessageBinding>(hostedView(activity))!!
            screen.messageInput.setText(b.number)
            ScreenHost.idle()
            ScreenHost.click(screen.titleText)
            at(R.id.dialogueFragment)
            // The message is posted through A's API while the dialogue is open, not typed on
            // screen.
            StubServer.json("POST", "/api/v1/numbers/${a.numberId}/sms", JSONObject().put("to", b.number).put("message", "Hi B"), a.accessToken)
            ScreenHost.settle()
            // Back from the dialogue goes to the tabs, where the list may still hold its first,
            // empty load.
            activity.onBackPressed()
            at(R.id.tabsFragment)
            ScreenHost.settle()
            // A list whose first load found no conversation loads again when its prompt is tapped.
            if ("Hi B" !in rows(tab().recyclerView)) ScreenHost.click(await("the prompt back") { tab().container.takeIf { it.visibility == View.VISIBLE } })
            // Whether the row arrived on its own or after a tap on the prompt, it must appear.
            await("the new dialogue's row") { tab().recyclerView.takeIf { "Hi B" in rows(it) } }
        }
    }

    /**
     * From the launcher at phone size: New message lists each saved contact in a row of its own under the toolbar,
     * a row opens its contact's dialogue, and the typed number goes out from the labelled Done.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun newMessageListsEveryContactAndItsLabelledDoneSendsTheTypedNumber() {
        // Tests New message at phone size with two saved contacts, then a typed number.
        ScreenHost.startApp(app)
        val a = ServerUser.create()
        val b = ServerUser.create()
        signIn(a)
        runBlocking {
            val koin = GlobalContext.get()
            // Two contacts with distinct numbers, saved before launch.
            koin.get<SaveContact>()(ContactModel("Ann", "Lee", listOf(PhoneNumber("mobile", "+16502530001")), null, 0))
            koin.get<SaveContact>()(ContactModel("Bob", "Ray", listOf(PhoneNumber("mobile", "+16502530002")), null, 0))
            // first waits until both names are in one emission, not just one of them.
            koin.get<GetContactsRepo>().flowContacts().first { list -> list.count { it.name == "Ann" || it.name == "Bob" } == 2 }
        }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS)
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            val nav = activity.navController
            fun at(destination: Int) = await(15000, "destination $destination") { nav.currentDestination?.takeIf { it.id == destination } }
            // getLocationInWindow fills x and y; index 1 is the top edge in window coordinates.
            fun top(v: View) = IntArray(2).also(v::getLocationInWindow)[1]
            // Reaches New message from the tabs through the prompt. It is called twice, because
            // the first visit leaves by a contact's row.
            fun newMessage(): NewMessageBinding {
                at(R.id.tabsFragment)
                activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.messagesFragment
                val tab = await("the messages tab") { activity.findViewById<View>(R.id.rvDialogues)?.let { DataBindingUtil.findBinding<MessagesLayoutBinding>(it) } }
                ScreenHost.click(prompt(tab, a))
                at(R.id.newMessageFragment)
                return DataBindingUtil.getBinding(hostedView(activity))!!
            }
            var screen = newMessage()
            // The toolbar's bottom edge is at or above the input's top, so the toolbar does not
            // cover it.
            assertTrue(top(screen.toolbar) + screen.toolbar.height <= top(screen.messageInput))
            val list = screen.messageList
            // Both rows are laid out and visible, and there are exactly two.
            val rows = await("both contacts' rows") { (0 until list.childCount).map(list::getChildAt).takeIf { it.size == 2 && it.all(View::isShown) } }
            // Each row is under half the list's height, so a single contact does not fill the
            // list.
            assertTrue(rows.all { it.height < list.height / 2 })
            // The row is picked by its drawn text, with first and last names shown together as
            // "Bob Ray".
            ScreenHost.click(rows.first { "Bob Ray" in rowTexts(it) })
            at(R.id.dialogueFragment)
            // Digits are compared because the argument may be formatted. 16502530002 is Bob's
            // number.
            assertEquals("16502530002", nav.currentBackStackEntry!!.arguments!!.getString("withNumber")!!.filter(Char::isDigit))
            ScreenHost.settle()
            // Back returns to the tabs, where the next newMessage call waits for tabsFragment.
            activity.onBackPressed()

            screen = newMessage()
            // The subtitle reads R.string.to and the title, the Done control, reads R.string.done.
            assertEquals(listOf(app.getString(R.string.to), app.getString(R.string.done)), listOf(screen.subtitleText.text.toString(), screen.titleText.text.toString()))
            screen.messageInput.setText(b.number)
            ScreenHost.idle()
            ScreenHost.click(screen.titleText)
            at(R.id.dialogueFragment)
            // The typed number reaches the dialogue's withNumber argument.
            assertEquals(b.number.filter(Char::isDigit), nav.currentBackStackEntry!!.arguments!!.getString("withNumber")!!.filter(Char::isDigit))
        }
    }

    @Test
    fun theSelectedLineOfTheMessagesTabOpensTheLinePickerAndThePickedLineIsUsed() {
        // Tests the footer line picker of the messages tab with a second SMS line.
        ScreenHost.startApp(app)
        val a = ServerUser.create()
        // One US local offer that can text, fetched with A's token.
        val offer = (StubServer.json("GET", "/api/v1.1/numbers/US/Local?limit=1&canSms=1", null, a.accessToken) as JSONArray).getJSONObject(0)
        // Bought with periodId 11 before signIn, so the numbers loaded at sign-in include it.
        StubServer.json("POST", "/api/v1/numbers", JSONObject().put("number", offer.get("number").toString()).put("periodId", 11)
            .put("numberType", "Local").put("countryCode", "US"), a.accessToken)
        // The bought number's digits; rows and labels are matched by their ending, since their
        // text may add a prefix.
        val second = offer.get("number").toString()
        signIn(a)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS)
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_MAIN).setClass(app, MainActivity::class.java)).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            // Waits for the tabs on MainActivity's own controller before touching the bottom nav.
            await(15000, "the tabs") { activity.navController.currentDestination?.takeIf { it.id == R.id.tabsFragment } }
            activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.messagesFragment
            fun tab() = await("the messages tab") { activity.findViewById<View>(R.id.rvDialogues)?.let { DataBindingUtil.findBinding<MessagesLayoutBinding>(it) } }
            // The fragment holding the tab's root is hosted in its own NavHostFragment. The picker
            // opens on that inner controller, not on activity.navController.
            val host = androidx.fragment.app.FragmentManager.findFragment<androidx.fragment.app.Fragment>(tab().root).parentFragment as NavHostFragment
            // The footer label of the tab opens the line picker.
            ScreenHost.click(tab().footerBar.labelText)
            // Waiting for the picker's destination on the inner controller.
            await("the line picker") { host.navController.currentDestination?.takeIf { it.id == R.id.selectCallNumberFragment } }
            val list = await("the picker's list") {
                (host.childFragmentManager.primaryNavigationFragment as? SelectCallNumberFragment)?.view
                    ?.let { DataBindingUtil.getBinding<SelectCallNumberBinding>(it) }?.list
            }
            // The Groupie adapter's items are searched for the SelectCallNumberItemNew whose
            // number digits end with the bought number. The result is its adapter position.
            val position = await("the second line in the picker") {
                (list.adapter as? GroupieAdapter)?.let { adapter ->
                    (0 until adapter.itemCount).firstOrNull { (adapter.getItem(it) as? SelectCallNumberItemNew)?.number?.filter(Char::isDigit)?.endsWith(second) == true }
                }
            }
            // The user taps the line's drawn row, which shows its number.
            list.scrollToPosition(position)
            // findViewByPosition is null until the row is laid out after the scroll, so await
            // keeps polling.
            val row = await("the second line's row") { list.layoutManager?.findViewByPosition(position) }
            // The drawn row shows the same number as the item found in the adapter.
            assertTrue(rowTexts(row).any { it.filter(Char::isDigit).endsWith(second) })
            // Its flag: the number's text opens the line's settings, its status the status.
            ScreenHost.click(row.findViewById(R.id.arrowIcon))
            // The picker closes and the tab's label shows the picked line, which messages now go out from.
            await("the picked line on the tab") { tab().footerBar.labelText.text.toString().filter(Char::isDigit).takeIf { it.endsWith(second.takeLast(7)) } }
            // Picking a line did not finish the activity.
            assertTrue(!activity.isFinishing)
        }
    }

    /**
     * Covers toolbar search over a list of two conversations.
     */
    @Test
    fun theToolbarSearchNarrowsTheListToTheMatchingNumber() {
        val a = ServerUser.create()
        val b = ServerUser.create()
        val c = ServerUser.create()
        // B and C both text A, giving two rows that differ by sender.
        StubServer.json("POST", "/api/v1/numbers/${b.numberId}/sms", JSONObject().put("to", a.number).put("message", "From B"), b.accessToken)
        StubServer.json("POST", "/api/v1/numbers/${c.numberId}/sms", JSONObject().put("to", a.number).put("message", "From C"), c.accessToken)
        signIn(a)

        val (activity, _) = open(R.id.messagesFragment)
        val screen = DataBindingUtil.getBinding<MessagesLayoutBinding>(hostedView(activity))!!
        await("both conversations") { rows(screen.recyclerView).takeIf { "From B" in it && "From C" in it } }
        // The search item's action view is the SearchView that the query is typed into.
        val search = screen.toolbar.menu.findItem(R.id.action_search).actionView as androidx.appcompat.widget.SearchView
        // The last four digits of C's number, set without submitting.
        search.setQuery(c.number.takeLast(4), false)
        // The list must drop B's row and keep C's, which shows the list is filtered by number.
        await("C's conversation alone") { rows(screen.recyclerView).takeIf { "From C" in it && "From B" !in it } }
    }

    /** The texts of a drawn row. */
    private fun rowTexts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { rowTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The messages [tab]'s add-messages prompt, once the tab shows [user]'s line: until then the prompt leads to buying a number. */
    private fun prompt(tab: MessagesLayoutBinding, user: ServerUser): View = await("the tab's line and prompt") {
        // isShown needs the view and all its ancestors to be visible; the label's digits must
        // equal the user's number.
        tab.emptyImage.takeIf { it.isShown && tab.footerBar.labelText.text.toString().filter(Char::isDigit) == user.number.filter(Char::isDigit) }
    }

    /**
     * Taps, as a finger does, the row of the messages tab's [list] whose texts [shows] picks, until [nav] is at
     * [destination]. Each update of the tab's list makes all its rows anew (a DialogueItem is the same item only when
     * equal in every field, its click included), and a row made anew under the finger drops the tap, or hands it to
     * whichever row is bound there now: the user comes back to the tab's [list], made anew, and taps again.
     */
    private fun tapRow(list: () -> RecyclerView?, nav: NavController, destination: Int, shows: (List<String>) -> Boolean) {
        // The destination before tapping; the loop returns here whenever a tap lands elsewhere.
        val from = nav.currentDestination!!.id
        // Counted only for the failure message below.
        var taps = 0
        // runCatching holds the await's failure so that check can report the tap count and where
        // the controller ended.
        val reached = runCatching {
            await(15000, "destination $destination") {
                // A destination other than from or the target means the tap reached a wrong row,
                // so the controller pops back to from and stays there.
                if (nav.currentDestination?.id.let { it != from && it != destination }) nav.popBackStack(from, false)
                // The list is looked up again on every poll, since its views may have been remade.
                val shown = list()
                // Taps only while back at from with a list present; otherwise this poll just
                // checks the destination.
                if (nav.currentDestination?.id == from && shown != null) {
                    // rows measures and lays out the list so that its children exist before they
                    // are searched.
                    rows(shown)
                    ScreenHost.settle()
                    (0 until shown.childCount).map(shown::getChildAt).firstOrNull { shows(rowTexts(it)) }
                        ?.let { row -> taps++; runCatching { ScreenHost.click(row) } }
                }
                // A non-null value ends the await; until then the loop goes round again.
                nav.currentDestination?.takeIf { it.id == destination }
            }
        }
        // check throws IllegalStateException with the number of taps and the controller's last
        // destination.
        check(reached.isSuccess) { "$taps taps on the row did not reach destination $destination, at ${nav.currentDestination?.displayName}" }
    }

    /** From the launcher: New message, then a contact's row opens the dialogue, titled with the number, which shows the message sent there and the other number's answer. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    fun aDialogueStartedFromANewMessagesContactRowShowsTheSentMessageAndTheAnswer() {
        // Tests a dialogue opened from a contact row, covering a sent message and a pushed answer.
        ScreenHost.startApp(app)
        val a = ServerUser.create()
        val b = ServerUser.create()
        signIn(a)
        runBlocking {
            // The contact's number is B's, so its row opens the dialogue with B.
            GlobalContext.get().get<SaveContact>()(ContactModel("Bea", "Lee", listOf(PhoneNumber("mobile", b.number)), null, 0))
            GlobalContext.get().get<GetContactsRepo>().flowContacts().first { list -> list.any { it.name == "Bea" } }
        }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS)
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            val nav = activity.navController
            fun at(destination: Int) = await(15000, "destination $destination") { nav.currentDestination?.takeIf { it.id == destination } }
            at(R.id.tabsFragment)
            activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.messagesFragment
            val tab = await("the messages tab") { activity.findViewById<View>(R.id.rvDialogues)?.let { DataBindingUtil.findBinding<MessagesLayoutBinding>(it) } }
            ScreenHost.click(prompt(tab, a))
            at(R.id.newMessageFragment)
            val list = DataBindingUtil.getBinding<NewMessageBinding>(hostedView(activity))!!.messageList
            // Bea is the only saved contact, so the list's first child is her row.
            ScreenHost.click(await("Bea's row") { list.getChildAt(0) })
            at(R.id.dialogueFragment)
            val screen = DataBindingUtil.getBinding<DialogueScreenBinding>(hostedView(activity))!!
            // The toolbar title equals B's number exactly, as B's ServerUser gives it.
            assertEquals(b.number, screen.toolbar.title.toString())
            bound(screen)
            screen.inputEditText.setText("Lunch at one?")
            ScreenHost.idle()
            ScreenHost.click(screen.imageTen)
            // The sent text must appear as a row of its own, with the longer 30000 limit.
            await(30000, "the sent message") { rows(screen.recyclerView).firstOrNull { it == "Lunch at one?" } }
            // The device's push token, registered as the app's sign-in registers it; the answer's push reaches the app's messaging service as FCM hands it on.
            val token = await("the device's push token") { com.google.firebase.messaging.FirebaseMessaging.getInstance().token.takeIf { it.isComplete }?.result }
            // The device token is registered with the server through TokenManager, so the server
            // can address pushes to it.
            runBlocking { GlobalContext.get().get<com.dorvorio.onphone.data.managers.TokenManager>().updateUserWithToken(token) }
            // B answers through its API after the token is registered.
            StubServer.json("POST", "/api/v1/numbers/${b.numberId}/sms", JSONObject().put("to", a.number).put("message", "Yes, see you"), b.accessToken)
            // setupService creates the messaging service and runs its onCreate; PushDelivery hands
            // it the server's pushes for this token.
            val pushes = com.dorvorio.onphone.stubs.PushDelivery(StubServer.baseUrl, token, Robolectric.setupService(com.dorvorio.onphone.service.VoiceFirebaseMessagingService::class.java))
            // Pending pushes are delivered on every poll until the answer shows as its own row.
            await(30000, "the answer") { pushes.deliverPending(); rows(screen.recyclerView).firstOrNull { it == "Yes, see you" } }
        }
    }

    /** The texts the list shows now, row by row. */
    private fun rows(list: RecyclerView): List<String> {
        // The list is measured at exactly 1080 by 1920 so that it lays out rows even when the
        // window has not, which makes its children readable.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        // The layout matches the measured size, so the top edge stays at 0.
        list.layout(0, 0, 1080, 1920)
        // Back in its place at the next frame, where a finger finds its rows.
        return (0 until list.childCount).flatMap { rowTexts(list.getChildAt(it)) }.also { list.requestLayout() }
    }

    @Test
    fun anOpenedDialogueShowsBothSidesMessages() {
        // Covers a dialogue holding one message from each side.
        val a = ServerUser.create()
        val b = ServerUser.create()
        // B to A and A to B, so the dialogue has one incoming and one outgoing message.
        StubServer.json("POST", "/api/v1/numbers/${b.numberId}/sms", JSONObject().put("to", a.number).put("message", "Hello from B"), b.accessToken)
        StubServer.json("POST", "/api/v1/numbers/${a.numberId}/sms", JSONObject().put("to", b.number).put("message", "Hi B, A here"), a.accessToken)
        signIn(a)

        val (activity, _) = dialogue(a, b)
        val list = DataBindingUtil.getBinding<DialogueScreenBinding>(hostedView(activity))!!.recyclerView
        // Both were sent within the same second, so either may come first.
        await("both messages") { rows(list).filter { it == "Hello from B" || it == "Hi B, A here" }.takeIf { it.size == 2 } }
    }

    /** The screen reads down from the toolbar to the messages and then the input bar; the send-later panel waits closed. */
    @Test
    fun theInputBarLiesBelowTheMessagesAndTheSendLaterPanelStartsClosed() {
        // Checks the dialogue's vertical layout and the initial state of its send-later panel.
        val a = ServerUser.create()
        val b = ServerUser.create()
        signIn(a)

        val (activity, _) = dialogue(a, b)
        val screen = DataBindingUtil.getBinding<DialogueScreenBinding>(hostedView(activity))!!
        // Top edge in window coordinates, as in the New message test.
        fun top(v: View) = IntArray(2).also(v::getLocationInWindow)[1]
        val list = screen.recyclerView
        // The list has a height and starts at or below the toolbar's bottom edge.
        assertTrue(list.height > 0 && top(screen.toolbar) + screen.toolbar.height <= top(list))
        // The list ends at or above the input's top, so the input bar sits below the messages.
        assertTrue(top(list) + list.height <= top(screen.inputEditText))
        // topContainer is the panel that labelText opens in the scheduling tests, and it starts
        // gone.
        assertEquals(View.GONE, screen.topContainer.visibility)
    }

    @Test
    fun aMessageSentInTheDialogueShowsThereAndReachesTheOtherNumber() {
        val a = ServerUser.create()
        val b = ServerUser.create()
        signIn(a)

        // Opens the dialogue of A with B directly, without the tabs.
        val (activity, _) = dialogue(a, b)
        val screen = DataBindingUtil.getBinding<DialogueScreenBinding>(hostedView(activity))!!
        bound(screen)
        screen.inputEditText.setText("See you at noon")
        ScreenHost.idle()
        // imageTen sends the typed text.
        ScreenHost.click(screen.imageTen)

        // The sent text appears as a row of its own in the dialogue.
        await("the sent message") { rows(screen.recyclerView).firstOrNull { it == "See you at noon" } }
        // The input is emptied once the refresh that shows the message has returned.
        ScreenHost.waitFor("the emptied input") { screen.inputEditText.text.isEmpty() }
        // B's dialogues as the server returns them, searched as text.
        val received = b.get("/api/v1/users/numbers/${b.numberId}/dialogues").toString()
        assertTrue(received, received.contains("See you at noon"))
    }

    @Test
    fun aMessageScheduledFiveMinutesAheadOnTheScreenWaitsOnTheServerAndNotWithTheReceiver() {
        val a = ServerUser.create()
        val b = ServerUser.create()
        signIn(a)

        val (activity, _) = dialogue(a, b)
        val screen = DataBindingUtil.getBinding<DialogueScreenBinding>(hostedView(activity))!!
        // The label opens the send-to-future panel; the five-minutes choice is tvFiveMin.
        ScreenHost.click(screen.labelText)
        ScreenHost.idle()
        assertEquals(View.VISIBLE, screen.topContainer.visibility)
        // textThree is the choice taken; its selected state is checked right after.
        ScreenHost.click(screen.textThree)
        ScreenHost.idle()
        assertTrue(screen.textThree.isSelected)
        bound(screen)
        screen.inputEditText.setText("In five minutes")
        ScreenHost.idle()
        // The time just before the send; the due time is checked against it.
        val sentAt = System.currentTimeMillis()
        ScreenHost.click(screen.imageTen)

        // An emptied input marks the send as done.
        await("the input cleared") { screen.inputEditText.text.toString().takeIf { it.isEmpty() } }
        // A's scheduled messages for B's digits, as the server holds them.
        val waiting = a.get("/api/v1/users/numbers/${a.numberId}/scheduled-messages/${b.number.filter(Char::isDigit)}") as JSONArray
        assertEquals("In five minutes", waiting.getJSONObject(0).getString("message"))
        // shouldSendAt is in seconds; multiplying by 1000 gives milliseconds.
        val due = waiting.getJSONObject(0).getLong("shouldSendAt") * 1000
        // Due must be within a minute of sentAt plus 300000 ms. With sentAt at 0, any due between
        // 240000 and 360000 passes.
        assertTrue("due $due, sent $sentAt", Math.abs(due - (sentAt + 5 * 60_000)) < 60_000)
        // The scheduled text is not yet among B's dialogues.
        val received = b.get("/api/v1/users/numbers/${b.numberId}/dialogues").toString()
        assertTrue(received, !received.contains("In five minutes"))
    }

    @Test
    fun theChosenSendTimeStaysWhenTheInputTakesTheFocusAndThePanelCloses() {
        val a = ServerUser.create()
        val b = ServerUser.create()
        signIn(a)

        val (activity, _) = dialogue(a, b)
        val screen = DataBindingUtil.getBinding<DialogueScreenBinding>(hostedView(activity))!!
        // Opens the panel and picks textThree, as in the five-minute test.
        ScreenHost.click(screen.labelText)
        ScreenHost.idle()
        ScreenHost.click(screen.textThree)
        ScreenHost.idle()
        assertEquals(View.VISIBLE, screen.topContainer.visibility)
        // Focus on the input is what closes the panel, as the next assertion shows.
        screen.inputEditText.requestFocus()
        ScreenHost.idle()

        assertEquals(View.GONE, screen.topContainer.visibility)
        // Reopening the panel shows the earlier choice still selected.
        ScreenHost.click(screen.labelText)
        ScreenHost.idle()
        assertTrue(screen.textThree.isSelected)
    }

    @Test
    fun theStopButtonEndsARecording() {
        val a = ServerUser.create()
        val b = ServerUser.create()
        signIn(a)
        // RECORD_AUDIO is granted before the dialogue opens.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)

        val (activity, _) = dialogue(a, b)
        val screen = DataBindingUtil.getBinding<DialogueScreenBinding>(hostedView(activity))!!
        // imageOne starts a recording, after which the stop control imageEight is visible.
        ScreenHost.click(screen.imageOne)
        ScreenHost.idle()
        assertEquals(View.VISIBLE, screen.imageEight.visibility)
        // A tap on imageEight ends the recording.
        ScreenHost.click(screen.imageEight)
        ScreenHost.idle()

        // Both imageEight and imageThirteen are gone once the recording ends.
        assertEquals(View.GONE, screen.imageEight.visibility)
        assertEquals(View.GONE, screen.imageThirteen.visibility)
    }

    /** Taps the item [id] of the menu that a popup window shows now (the window's list of items). */
    private fun choosePopupItem(id: Int) {
        // WindowManagerGlobal is a hidden framework class, reached only through reflection.
        val global = Class.forName("android.view.WindowManagerGlobal")
        // Its static getInstance gives the process-wide window registry.
        val windows = global.getMethod("getInstance").invoke(null)
        // Collects every ListView in a view tree, depth first.
        fun lists(v: View): List<android.widget.ListView> = when (v) {
            is android.widget.ListView -> listOf(v)
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Gathers the root of each window by name and every ListView under them. The last list
        // found is the one treated as the popup's menu.
        val list = (global.getMethod("getViewRootNames").invoke(windows) as Array<*>)
            .map { global.getMethod("getRootView", String::class.java).invoke(windows, it) as View }
            .flatMap(::lists).last()
        // Each adapter item is a MenuItem. first throws NoSuchElementException when no item has
        // the id.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as android.view.MenuItem).itemId == id }
        // The ListView holds only visible rows, so the child index is the adapter position minus
        // firstVisiblePosition; position 3 with the first visible row at 1 gives child 2.
        ScreenHost.click(list.getChildAt(position - list.firstVisiblePosition))
    }

    @Test
    fun aLongPressedMessageIsCopiedAndThenDeletedFromTheDialogueAndTheServer() {
        // Checks copy and delete on a message held down, both on screen and on the server.
        val a = ServerUser.create()
        val b = ServerUser.create()
        // Two messages from A to B; only the second one is acted on.
        StubServer.json("POST", "/api/v1/numbers/${a.numberId}/sms", JSONObject().put("to", b.number).put("message", "keep"), a.accessToken)
        StubServer.json("POST", "/api/v1/numbers/${a.numberId}/sms", JSONObject().put("to", b.number).put("message", "delete me"), a.accessToken)
        signIn(a)

        val (activity, _) = dialogue(a, b)
        val list = DataBindingUtil.getBinding<DialogueScreenBinding>(hostedView(activity))!!.recyclerView
        // Lays the list out with rows, then finds the TextView showing exactly the text, depth
        // first, or returns null.
        fun message(text: String): TextView? {
            rows(list)
            fun find(v: View): TextView? = when {
                v is TextView && v.text.toString() == text -> v
                v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
                else -> null
            }
            return find(list)
        }
        // A long press opens the message's popup menu.
        await("the message") { message("delete me") }.performLongClick()
        ScreenHost.idle()
        // Copy is chosen from the popup that is showing.
        choosePopupItem(R.id.action_copy)
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)
        // The clipboard's first item holds the message text.
        assertEquals("delete me", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // The message is looked up again, because its view may have been rebound since the first
        // press.
        message("delete me")!!.performLongClick()
        ScreenHost.idle()
        choosePopupItem(R.id.action_delete)
        // The list keeps "keep" and drops the deleted message.
        await("the dialogue without it") { rows(list).takeIf { "keep" in it && "delete me" !in it } }
        // What the server still holds from A to B, under its data array.
        val left = (a.get("/api/v1/users/numbers/${a.numberId}/messages/${b.number.filter(Char::isDigit)}") as JSONObject).getJSONArray("data")
        // Only "keep" remains on the server.
        assertEquals(listOf("keep"), (0 until left.length()).map { left.getJSONObject(it).getString("message") })
    }

    @Test
    fun aRecordedVoiceNoteIsSentToTheOtherNumber() {
        // Covers a voice note from recording to B's server record.
        val a = ServerUser.create()
        val b = ServerUser.create()
        signIn(a)
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)

        val (activity, _) = dialogue(a, b)
        val screen = DataBindingUtil.getBinding<DialogueScreenBinding>(hostedView(activity))!!
        ScreenHost.click(screen.imageOne)
        ScreenHost.idle()
        // Robolectric's recorder writes nothing: the test speaks into the file it records to.
        val note = java.io.File(app.cacheDir, "temp").listFiles { f -> f.name.startsWith("voice") }!!.single()
        // 2048 bytes counting 0 to 255 over and over, so the note has a known length.
        note.writeBytes(ByteArray(2048) { it.toByte() })
        // Stopping the recording and then sending.
        ScreenHost.click(screen.imageEight)
        ScreenHost.idle()
        ScreenHost.click(screen.imageTen)

        // Waits until B holds exactly one message from A, the note.
        val received = await("the voice note with B") {
            (b.get("/api/v1/users/numbers/${b.numberId}/messages/${a.number.filter(Char::isDigit)}") as JSONObject)
                .getJSONArray("data").let { if (it.length() == 1) it.getJSONObject(0) else null }
        }
        // The note's file, downloaded from its URL, is 2048 bytes long, as written.
        assertEquals(2048, java.net.URL(received.getString("fileUrl")).readBytes().size)
    }

    /** The messages [to] holds from [from], as the server gives them. */
    private fun received(to: ServerUser, from: ServerUser) =
        (to.get("/api/v1/users/numbers/${to.numberId}/messages/${from.number.filter(Char::isDigit)}") as JSONObject).getJSONArray("data")

    @Test
    fun aVideoChosenInTheAttachmentMenuReachesTheOtherNumber() {
        // Covers a video chosen from the attachment menu.
        val a = ServerUser.create()
        val b = ServerUser.create()
        signIn(a)
        // READ_EXTERNAL_STORAGE is granted before the dialogue opens.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        // A 4096-byte file in cacheDir whose URI the recorder returns.
        val video = java.io.File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }

        val (activity, _) = dialogue(a, b)
        val screen = DataBindingUtil.getBinding<DialogueScreenBinding>(hostedView(activity))!!
        // imageFour opens the attachment menu, whose items choosePopupItem taps.
        ScreenHost.click(screen.imageFour)
        ScreenHost.idle()
        choosePopupItem(R.id.video)
        // The menu's video item starts an activity for a result, read off Robolectric's queue.
        val recorder = await("the video recorder") { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(com.dorvorio.onphone.ui.activity.MakeVideoActivity::class.java.name, recorder.intent.component!!.className)
        // The result hands the file's URI string back in the VideoPath extra.
        shadowOf(activity).receiveResult(recorder.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().putExtra("VideoPath", android.net.Uri.fromFile(video).toString()))
        ScreenHost.idle()
        // The video is sent with the send control.
        ScreenHost.click(screen.imageTen)

        val message = await("the video with B") { received(b, a).let { if (it.length() == 1) it.getJSONObject(0) else null } }
        // The file on the server has the 4096 bytes written.
        assertEquals(4096, java.net.URL(message.getString("fileUrl")).readBytes().size)
    }

    @Test
    fun aGalleryPhotoChosenInTheAttachmentMenuReachesTheOtherNumberAsAJpeg() {
        // Covers a gallery photo, which must arrive as a JPEG.
        val a = ServerUser.create()
        val b = ServerUser.create()
        signIn(a)
        // A 32 by 32 PNG written into cacheDir as the picked picture.
        val photo = java.io.File(app.cacheDir, "gallery.png").apply {
            outputStream().use {
                android.graphics.Bitmap.createBitmap(32, 32, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
            }
        }

        val (activity, _) = dialogue(a, b)
        val screen = DataBindingUtil.getBinding<DialogueScreenBinding>(hostedView(activity))!!
        ScreenHost.click(screen.imageFour)
        ScreenHost.idle()
        // The gallery item starts an ACTION_PICK for a result.
        choosePopupItem(R.id.action_dlg_gallery)
        val pick = await("the gallery") { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(android.content.Intent.ACTION_PICK, pick.intent.action)
        // The picked picture comes back as the result's data URI.
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(photo)))
        ScreenHost.idle()
        ScreenHost.click(screen.imageTen)

        val message = await("the photo with B") { received(b, a).let { if (it.length() == 1) it.getJSONObject(0) else null } }
        // Bytes are made unsigned with and 0xFF, so -1 reads 255. 0xFF followed by 0xD8 is the
        // JPEG start-of-image marker, so the sent file is a JPEG and not the PNG picked.
        assertEquals(listOf(0xFF, 0xD8), java.net.URL(message.getString("fileUrl")).readBytes().take(2).map { it.toInt() and 0xFF })
    }

    @Test
    fun aDocumentPhotoReachesTheOtherNumberAsAPdf() {
        // Covers a camera photo sent as a PDF document.
        val a = ServerUser.create()
        val b = ServerUser.create()
        signIn(a)

        val (activity, _) = dialogue(a, b)
        val screen = DataBindingUtil.getBinding<DialogueScreenBinding>(hostedView(activity))!!
        ScreenHost.click(screen.imageFour)
        ScreenHost.idle()
        // The pdf item starts a camera capture for a result.
        choosePopupItem(R.id.pdf)
        val camera = await("the camera") { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The camera writes its photo where it was asked to.
        java.io.File(app.cacheDir, "temp").listFiles { f -> f.name.startsWith("doc") }!!.single().outputStream().use {
            // A 64 by 48 JPEG at quality 90, written into the file the camera was given.
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The result carries no data; the photo is already in its file.
        shadowOf(activity).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null)
        ScreenHost.idle()
        // Two files starting with "doc" in cacheDir/temp means a second one was made from the
        // photo. The await returns the send control once that holds.
        await("the document attached") { screen.imageTen.takeIf { java.io.File(app.cacheDir, "temp").list()!!.count { it.startsWith("doc") } == 2 } }
        ScreenHost.idle()
        ScreenHost.click(screen.imageTen)

        val message = await("the document with B") { received(b, a).let { if (it.length() == 1) it.getJSONObject(0) else null } }
        // The first four bytes of the downloaded file read "%PDF", the PDF header.
        assertEquals("%PDF", String(java.net.URL(message.getString("fileUrl")).readBytes().copyOf(4)))
    }

    @Test
    fun eachSendTimeChoiceSchedulesTheMessageThatFarAhead() {
        // Checks every send-time choice, with one message scheduled per choice.
        val a = ServerUser.create()
        val b = ServerUser.create()
        signIn(a)

        val (activity, _) = dialogue(a, b)
        val screen = DataBindingUtil.getBinding<DialogueScreenBinding>(hostedView(activity))!!
        // Minutes ahead by choice; the chosen time (textOne) is the one its picker shows.
        for ((choice, minutes) in listOf(screen.textTwo to 15, screen.textSeven to 30, screen.textFive to 60, screen.textNine to 120, screen.textOne to null)) {
            // The panel is opened only when closed, since a send may leave it either way.
            if (screen.topContainer.visibility != View.VISIBLE) ScreenHost.click(screen.labelText)
            ScreenHost.idle()
            ScreenHost.click(choice)
            ScreenHost.idle()
            assertTrue(choice.isSelected)
            // Each round sends a different text, so the server's list can be searched for it.
            val text = "ahead ${minutes ?: "chosen"}"
            bound(screen)
            screen.inputEditText.setText(text)
            ScreenHost.idle()
            // Taken just before the tap. For 15 minutes it is now plus 900000 ms; for textOne it
            // is the picker's date.
            val due = minutes?.let { System.currentTimeMillis() + it * 60_000L } ?: screen.dateTimePicker.date.time
            ScreenHost.click(screen.imageTen)

            await("the input cleared") { screen.inputEditText.text.toString().takeIf { it.isEmpty() } }
            val waiting = a.get("/api/v1/users/numbers/${a.numberId}/scheduled-messages/${b.number.filter(Char::isDigit)}") as JSONArray
            // single throws unless exactly one scheduled message has this round's text.
            val sendAt = (0 until waiting.length()).map(waiting::getJSONObject).single { it.getString("message") == text }.getLong("shouldSendAt") * 1000
            // The server's time must be within a minute of the expected one.
            assertTrue("$text: due $due, sends at $sendAt", Math.abs(sendAt - due) < 60_000)
        }
        // B has no message from A: every choice was scheduled, none sent.
        assertEquals(0, received(b, a).length())
    }

    /** The support chat as a user opens it at phone size: from the launcher, a tap on the Support row of the messages tab. */
    private fun supportChat(user: ServerUser, use: (MainActivity, SupportDialogueBinding) -> Unit) {
        // Starts the app, signs in and launches MainActivity, so the support chat is reached the
        // way a user reaches it.
        ScreenHost.startApp(app)
        signIn(user)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS)
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            fun at(destination: Int) = await(15000, "destination $destination") { activity.navController.currentDestination?.takeIf { it.id == destination } }
            at(R.id.tabsFragment)
            // The bottom-nav item is tapped as a view here, where other tests set selectedItemId.
            ScreenHost.click(activity.findViewById(R.id.messagesFragment))
            val list = await("the Support row") { activity.findViewById<RecyclerView>(R.id.rvDialogues)?.takeIf { app.getString(R.string.support) in rows(it) } }
            tapRow({ activity.findViewById(R.id.rvDialogues) }, activity.navController, R.id.supportFragment) { app.getString(R.string.support) in it }
            // The support chat's binding is passed on only after it is bound, so use can type into
            // it.
            use(activity, DataBindingUtil.getBinding<SupportDialogueBinding>(hostedView(activity))!!.also(::bound))
        }
    }

    /** The support chat's messages lie under its toolbar and above its input row, whose hinted field's text goes out from the Send control. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aSupportChatMessageShowsAfterItIsSent() {
        // Checks the support chat's layout, its controls and a sent text.
        val user = ServerUser.create()
        supportChat(user) { _, screen ->
            fun top(v: View) = IntArray(2).also(v::getLocationInWindow)[1]
            ScreenHost.idle()
            // Toolbar above the list, and the list ending at or above the input field.
            assertTrue(top(screen.toolbar) < top(screen.recyclerView) && top(screen.recyclerView) + screen.recyclerView.height <= top(screen.inputField))
            // clearButton is the gallery control.
            assertShowsControl(screen.clearButton, app.getString(R.string.gallery))
            assertEquals(app.getString(R.string.type_a_message), screen.inputField.hint.toString())
            screen.inputField.setText("My number cannot call")
            ScreenHost.idle()
            // With text typed, titleText shows Send and sends.
            assertShowsControl(screen.titleText, app.getString(R.string.send))
            ScreenHost.click(screen.titleText)

            await("the sent message") { rows(screen.recyclerView).firstOrNull { it == "My number cannot call" } }
            // The input is empty after the message shows.
            assertEquals("", screen.inputField.text.toString())
            // The support chat's first entry on the server has the text sent.
            assertEquals("My number cannot call", (user.get("/api/v1/users/support-chat") as JSONArray).getJSONObject(0).getString("text"))
        }
    }

    /** A gallery picture attached in the support chat shows its preview with the remove control; a tap takes both off, and the next text goes alone. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aPictureAttachedInTheSupportChatIsTakenOffWithItsControl() {
        // Covers an attached picture taken off before sending.
        val user = ServerUser.create()
        supportChat(user) { activity, screen ->
            assertTrue(!screen.micButton.isShown)
            ScreenHost.click(screen.clearButton)
            val pick = await("the gallery") { shadowOf(activity).nextStartedActivityForResult }
            // An empty file is enough here, since only attaching and removing are checked.
            val photo = java.io.File(app.cacheDir, "attached.png").apply { writeBytes(ByteArray(0)) }
            shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(photo)))
            ScreenHost.idle()
            // searchButton is the picture's preview, shown once attached.
            assertTrue(screen.searchButton.isShown)
            // micButton, hidden before, becomes the control that removes the picture.
            assertShowsControl(screen.micButton, app.getString(R.string.remove_picture))
            ScreenHost.click(screen.micButton)
            // One tap hides both the preview and the remove control.
            assertTrue(!screen.searchButton.isShown && !screen.micButton.isShown)
            screen.inputField.setText("No picture after all")
            ScreenHost.idle()
            ScreenHost.click(screen.titleText)
            // optJSONObject gives null until the chat has a first entry, so await keeps polling.
            val sent = await("the text with the desk") { (user.get("/api/v1/users/support-chat") as JSONArray).optJSONObject(0) }
            assertEquals("No picture after all", sent.getString("text"))
            // The entry has a null fileUrl: the picture did not go with the text.
            assertTrue(sent.isNull("fileUrl"))
        }
    }

    /** The support chat's camera control starts a capture, whose photo is then attached with its preview. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theSupportChatsCameraControlStartsACaptureAndAttachesItsPhoto() {
        // Covers the support chat's camera control.
        supportChat(ServerUser.create()) { activity, screen ->
            assertShowsControl(screen.filterIcon, app.getString(R.string.take_a_photo))
            ScreenHost.click(screen.filterIcon)
            val capture = await("the camera") { shadowOf(activity).nextStartedActivityForResult }
            assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
            // The capture returns no data; what is checked is the view model's state.
            shadowOf(activity).receiveResult(capture.intent, android.app.Activity.RESULT_OK, null)
            ScreenHost.idle()
            // The view model has a media file and the preview shows.
            assertTrue(screen.viewModel!!.state.value.mediaFile != null && screen.searchButton.isShown)
        }
    }

    @Test
    fun aGalleryPhotoSentInTheSupportChatReachesTheDesk() {
        // The same gallery path as the dialogue test, with the support screen opened directly in
        // the graph.
        val user = ServerUser.create()
        signIn(user)
        val photo = java.io.File(app.cacheDir, "gallery.png").apply {
            outputStream().use {
                android.graphics.Bitmap.createBitmap(32, 32, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
            }
        }

        val (activity, _) = open(R.id.supportFragment)
        val screen = DataBindingUtil.getBinding<SupportDialogueBinding>(hostedView(activity))!!
        // clearButton starts the gallery pick.
        ScreenHost.click(screen.clearButton)
        val pick = await("the gallery") { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(android.content.Intent.ACTION_PICK, pick.intent.action)
        // The picked photo comes back as the result's data URI.
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(photo)))
        ScreenHost.idle()
        screen.inputField.setText("My screenshot")
        ScreenHost.idle()
        // Text and photo go out together with the Send control.
        ScreenHost.click(screen.titleText)

        val sent = await("the photo with the desk") {
            (user.get("/api/v1/users/support-chat") as JSONArray).let { if (it.length() > 0) it.getJSONObject(0) else null }
        }
        assertEquals("My screenshot", sent.getString("text"))
        // The support entry carries a non-empty fileUrl beside its text.
        assertTrue(sent.getString("fileUrl").isNotEmpty())
    }

    @Test
    fun theComposedDialogueSharesAndClearsTheChatAndSendsAReportToSupport() {
        // Checks the share, clear and report actions of the composed dialogue.
        val a = ServerUser.create()
        val b = ServerUser.create()
        // A single message from A to B for the dialogue to show.
        StubServer.json("POST", "/api/v1/numbers/${a.numberId}/sms", JSONObject().put("to", b.number).put("message", "Hi B"), a.accessToken)
        signIn(a)
        // Builds a one-destination graph with the navigation DSL. DialogueFragmentV2's arguments
        // default to A's number id and B's number.
        val activity = ScreenHost.open(R.id.dialogueFragment) {
            fragment<DialogueFragmentV2>(R.id.dialogueFragment) {
                argument("numberId") { defaultValue = a.numberId }
                argument("withNumber") { defaultValue = b.number }
            }
        }.requireActivity() as AppCompatActivity
        // Settles on each poll until the message text is on screen.
        ScreenHost.waitFor("the message") { ScreenHost.settle(); "Hi B" in ScreenHost.texts(activity) }

        // The share control is found by its content description.
        ScreenHost.clickDescribed(activity, app.getString(R.string.content_description_share_chat))
        val chooser = await("the share") { shadowOf(activity).nextStartedActivity }
        // The chooser's EXTRA_INTENT carries the chat's text, here the one message.
        assertEquals("Hi B", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // The clear control, also found by content description.
        ScreenHost.clickDescribed(activity, app.getString(R.string.content_description_clear_chat))
        // The clear is done once the server holds no messages from A to B.
        ScreenHost.waitFor("the cleared chat") {
            (a.get("/api/v1/users/numbers/${a.numberId}/messages/${b.number.filter(Char::isDigit)}") as JSONObject).getJSONArray("data").length() == 0
        }

        // The fragment now shown, whose ViewModelStore holds the dialogue's view model.
        val screen = ScreenHost.shown(activity)
        // single throws unless exactly one DialogueViewModelV2 is in the store. The Report event
        // is sent straight to it, without a control on screen.
        screen.viewModelStore.keys().map { screen.viewModelStore[it] }.filterIsInstance<DialogueViewModelV2>().single()
            .onUiEvent(DialogueViewModelV2.UiEvent2.Report)
        // A support-chat entry with "Report: " followed by B's number.
        ScreenHost.waitFor("the report") { a.get("/api/v1/users/support-chat").toString().contains("Report: ${b.number}") }
    }

    /**
     * From the launcher at phone size: a tap on a dialogue's link to a room the server does not hold shows the
     * link-expired dialog with its words and no spinner left over; its Ok gives the dialogue back to the finger.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aTappedLinkToARoomTheServerDoesNotHoldShowsTheLinkExpiredDialog() {
        // Covers a tap on a link to a room the server does not hold, with the dialog and its Ok.
        ScreenHost.startApp(app)
        val a = ServerUser.create()
        val b = ServerUser.create()
        // B's message holds the link whose text the lookup below searches for.
        StubServer.json("POST", "/api/v1/numbers/${b.numberId}/sms", JSONObject().put("to", a.number).put("message", "Join me https://onphone.app/v/expiredRoom1"), b.accessToken)
        signIn(a)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS)
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            fun at(destination: Int) = await(15000, "destination $destination") { activity.navController.currentDestination?.takeIf { it.id == destination } }
            // Finds the first shown TextView containing the room's name, depth first.
            fun link(v: View): View? = if (v is TextView && v.isShown && "expiredRoom1" in v.text) v else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { link(g.getChildAt(it)) } }
            at(R.id.tabsFragment)
            // The bottom-nav item is tapped as a view, as in supportChat.
            ScreenHost.click(activity.findViewById(R.id.messagesFragment))
            val list = await("the conversation") { activity.findViewById<RecyclerView>(R.id.rvDialogues)?.takeIf { rows(it).any { t -> "expiredRoom1" in t } } }
            // tapRow retries until the dialogue opens from the conversation's row.
            tapRow({ activity.findViewById(R.id.rvDialogues) }, activity.navController, R.id.dialogueFragment) { it.any { t -> "expiredRoom1" in t } }
            // The dialogue's message list, searched for the link.
            val messages = DataBindingUtil.getBinding<DialogueScreenBinding>(hostedView(activity))!!.recyclerView
            // Runs twice, so the second tap shows the dialogue still responds after Ok.
            repeat(2) {
                // Settles on each poll until the link's text view is drawn.
                ScreenHost.click(await("the link") { ScreenHost.settle(); link(messages) })
                // The dialog is recognised by its firstText view.
                val dialog = await("the link-expired dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.firstText) != null } }
                // secondText shows the link-expired words.
                assertEquals(app.getString(R.string.video_call_link_expired), dialog.findViewById<TextView>(R.id.secondText).text.toString())
                // firstText is the Ok control.
                assertShowsControl(dialog.findViewById<TextView>(R.id.firstText), app.getString(R.string.ok))
                ScreenHost.click(dialog.findViewById(R.id.firstText))
                // No dialog is left showing, spinner included, before the next round.
                ScreenHost.waitFor("no dialog left") { ShadowDialog.getShownDialogs().none { it.isShowing } }
            }
        }
    }
}
