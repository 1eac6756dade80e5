/*
 * Exercises the user's phone-number features end to end under Robolectric. Each test builds one
 * real UserNumbersRepository over the Koin-provided NumbersApi and numbers DAO, drives it through
 * use cases or view models, and then checks the stub server's JSON, the cached rows, or both.
 * setUp joins the Koin host before anything is resolved, then creates and signs in a fresh
 * ServerUser, so every test starts with one rented number. Helpers read the server's view of a
 * number, rent a second line, buy a subscription and assemble the line-picker view model.
 * Screen-driven tests poll LiveData or StateFlow through ScreenHost.await until the expected state
 * shows up.
 */
package com.dorvorio.onphone.mynumbers

import android.content.Context
import android.view.LayoutInflater
import com.dorvorio.onphone.databinding.AutoReplyItemBinding
import com.dorvorio.onphone.ui.list.item.AutoReplyItem
import com.dorvorio.onphone.viewmodel.AutoReplyViewModel
import android.app.Application
import com.dorvorio.onphone.domain.repository.calls.IRecordsRepository
import com.dorvorio.onphone.domain.usecase.GetRecordPath
import com.dorvorio.onphone.viewmodel.VoicemailViewModel
import java.lang.reflect.Proxy
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.domain.usecase.GetMessagesBadgeCountByNumber
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForCountry
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.SelectCallNumberViewModel
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.dorvorio.onphone.data.network.AutoReplyMode
import com.dorvorio.onphone.data.network.AutoReplyType
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.data.repository.PriceRepository
import com.dorvorio.onphone.data.repository.UserNumbersRepository
import com.dorvorio.onphone.domain.analytic.event.AnalyticEvent
import com.dorvorio.onphone.domain.analytic.property.UserProperty
import com.dorvorio.onphone.domain.model.VoicemailType
import com.dorvorio.onphone.domain.model.error.CallForwardingError
import com.dorvorio.onphone.domain.model.request.AutoReplyTextRequest
import com.dorvorio.onphone.domain.model.response.BusinessHoursResponse
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.transformers.NumberPurchaseRequestTransformer
import com.dorvorio.onphone.domain.usecase.DeleteUserNumber
import com.dorvorio.onphone.domain.usecase.FlowUserNumber
import com.dorvorio.onphone.domain.usecase.GetPrices
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.ObserveUserNumbers
import com.dorvorio.onphone.domain.usecase.SetAutoReply
import com.dorvorio.onphone.domain.usecase.SetNewSelection
import com.dorvorio.onphone.domain.usecase.SetUpVoiceMail
import com.dorvorio.onphone.domain.usecase.ToggleAutoRenew
import com.dorvorio.onphone.domain.usecase.ToggleCallForwarding
import com.dorvorio.onphone.domain.usecase.ToggleCallRec
import com.dorvorio.onphone.domain.usecase.UpdateUserNumberName
import com.dorvorio.onphone.viewmodel.AutoReplyEditViewModel
import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.ScreenHost

/**
 * My numbers and their settings through the app's use cases, UserNumbersRepository (NumbersApi and
 * the numbers table) and MyNumberSettingsViewModel, against stubs/server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyNumbersTest {
    /**
     * Robolectric application context, used for Koin, prefs, Firebase, the formatter and inflating
     * item views.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Set in setUp with signedIn = false, because the signed-in account is the fresh ServerUser
     * created there.
     */
    private lateinit var koin: Koin
    /**
     * Built by hand from the Koin-held API and DAO, so every use case and view model in a test
     * shares this instance and its cached rows.
     */
    private lateinit var repo: UserNumbersRepository
    /**
     * Fresh server account per test; numberId and number are its first rented line.
     */
    private lateinit var user: ServerUser

    @Before
    fun setUp() {
        // Must run first, since the repository and the sign-in below both resolve definitions from
        // this Koin instance.
        koin = ScreenHost.join(context, signedIn = false)
        repo = UserNumbersRepository(ApplicationProvider.getApplicationContext(), koin.get<NumbersApi>(),
            koin.get<AppDatabase>().numbersDao(), NumberPurchaseRequestTransformer())
        // A new account each time keeps tests independent: each one sees exactly one number and no
        // auto-reply texts at the start.
        user = ServerUser.create()
        user.signIn(koin)
    }

    /**
     * Stops the host so the next test's join starts from a new Koin instance.
     */
    @After
    fun tearDown() = ScreenHost.stop(koin)

    /**
     * Reads the server's own list rather than the cache; single throws when the id is missing or
     * appears twice, so a wrong or deleted id fails the test.
     */
    private fun serverNumber(id: String = user.numberId): JSONObject {
        val all = user.get("/api/v1/users/numbers") as JSONArray
        return (0 until all.length()).map { all.getJSONObject(it) }.single { it.getString("id") == id }
    }

    /**
     * Rents an extra line the way the purchase endpoint expects and returns its id; the final
     * single requires exactly one number besides the first after the purchase.
     */
    private fun rentSecondNumber(): String {
        // Takes the first US Local SMS-capable offer; getJSONObject(0) throws if the server offers
        // none.
        val offer = (user.get("/api/v1.1/numbers/US/Local?limit=1&canSms=1") as JSONArray).getJSONObject(0)
        StubServer.json("POST", "/api/v1/numbers", JSONObject().put("number", offer.get("number").toString()).put("periodId", 11)
            .put("numberType", "Local").put("countryCode", "US"), user.accessToken)
        val all = user.get("/api/v1/users/numbers") as JSONArray
        return (0 until all.length()).map { all.getJSONObject(it).getString("id") }.single { it != user.numberId }
    }

    /** Test-only: a paid 30-day subscription, signed as the paywall tests sign one. */
    private fun subscribe() {
        // The same product id goes into the body and into the paid token, so the purchase and its
        // token match.
        StubServer.json("POST", "/api/v1/users/identity/google-play-purchase",
            JSONObject().put("productId", "2002").put("purchaseToken", StubServer.paidToken("2002")), user.accessToken)
    }

    /**
     * No-op tracker: the view models need one, and the tests check no analytics.
     */
    private val analytics = object : AnalyticTracker {
        override fun log(event: AnalyticEvent) {}
        override fun setUserProperties(property: UserProperty) {}
    }

    /** The line picker as its Koin definition joins it; Firebase set up as the app's start does, for the remote config. */
    private fun selectCallNumberViewModel(): SelectCallNumberViewModel {
        // Removes any FirebaseApp left over from an earlier call; initializing the default app a
        // second time would otherwise throw.
        FirebaseApp.getApps(context).forEach { it.delete() }
        FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:000000000000:android:0000000000000000")
            .setApiKey("stub").setProjectId("onphone-stub").build())
        // One DAO is shared by the badge-count use case and BadgeRepository, so both work on the
        // same table.
        val badges = koin.get<AppDatabase>().badgesDao()
        return SelectCallNumberViewModel(ObserveUserNumbers(repo), SetNewSelection(repo),
            ShouldShowNotSupportSmsForCountry(AppPrefs(context), koin.get<CredentialsRepository>(), RemoteConfigManager()),
            UpdateUserNumberName(repo), DeleteUserNumber(repo), analytics, GetMessagesBadgeCountByNumber(badges),
            GetPrices(PriceRepository(koin.get<ServiceApi>())), BadgeRepository(badges), PhoneNumberHelper(context))
    }

    @Test
    fun myNumbersListShowsTheServersNumbersAndCachesThem() = runBlocking {
        // toList collects every emission of the flow, which completes once the server fetch has
        // been emitted.
        val emitted = GetUserNumbers(repo).execute().toList()

        // The first emission is the cache, still empty for a fresh account; the second is the
        // server's single number.
        assertEquals(listOf(emptyList<String>(), listOf(user.number)), emitted.map { list -> list.map { it.number } })
        assertFalse(emitted.last().single().isExpired)
        assertNotNull(emitted.last().single().expiresAt)
        // ObserveUserNumbers reads the cache, so this shows the fetched list was stored.
        assertEquals(listOf(user.numberId), ObserveUserNumbers(repo).execute().first().map { it.id })
    }

    @Test
    fun selectLineScreenListsTheNumbersAndMakesTheTappedOneActiveAcrossRefreshes() {
        rentSecondNumber()
        // Fills the cache with both lines before the view model exists, so its first list already
        // holds two rows.
        runBlocking { GetUserNumbers(repo).onlyFromApi() }
        val vm = selectCallNumberViewModel()
        // Waits for both rows; one is already selected, so single picks the other and throws
        // unless exactly one row is unselected.
        val items = ScreenHost.await { vm.numbers.value?.takeIf { it.size == 2 } }
        val other = items.single { !it.isSelected }

        // Same handler a tap on the row runs.
        other.onClickListener()
        // Waits until the tapped line is the only selected row.
        ScreenHost.await { vm.numbers.value?.singleOrNull { it.isSelected }?.takeIf { it.number == other.number } }
        // A second server refresh checks that the choice is not overwritten by the fetched list.
        runBlocking { GetUserNumbers(repo).onlyFromApi() }

        assertEquals(other.number, runBlocking { repo.flowSelectedNumber().first() }?.number)
        // The SMS selection follows the same choice: its id equals the selected number's id.
        assertEquals(runBlocking { repo.flowSelectedNumber().first() }?.id, runBlocking { repo.getSelectedNumberForSmsId() })
    }

    @Test
    fun extendFromTheLineListOffersTheServersTariffsForThatNumber() {
        runBlocking { GetUserNumbers(repo).onlyFromApi() }
        val vm = selectCallNumberViewModel()
        val events = mutableListOf<SelectCallNumberViewModel.UiEvent>()
        // The collector starts before the tap on Main.immediate, so the ExtendNumber event emitted
        // by the tap is captured.
        val collecting = CoroutineScope(Dispatchers.Main.immediate).launch { vm.events.collect { events += it } }

        // A single line only, so singleOrNull waits for exactly that row before its status is
        // tapped.
        ScreenHost.await { vm.numbers.value?.singleOrNull() }.onStatusClickListener()
        val extend = ScreenHost.await { events.filterIsInstance<SelectCallNumberViewModel.UiEvent.ExtendNumber>().firstOrNull() }
        // Cancelled once the event has arrived, so the collector does not outlive the test.
        collecting.cancel()

        assertEquals(user.number, extend.number)
        assertEquals("US", extend.countryCode)
        val served = user.get("/api/v1/users/numbers/${user.numberId}/tariffs") as JSONArray
        // Tariff ids must match the server's list for this number, in the same order.
        assertEquals((0 until served.length()).map { served.getJSONObject(it).getInt("id") }, extend.tariffs.map { it.id })
    }

    @Test
    fun settingsScreenRenamesTurnsAutoRenewalOffAndSharesTheNumber() {
        runBlocking { GetUserNumbers(repo).onlyFromApi() }
        val vm = MyNumberSettingsViewModel(user.numberId, FlowUserNumber(repo), DeleteUserNumber(repo),
            UpdateUserNumberName(repo), ToggleAutoRenew(repo), analytics, GetPrices(PriceRepository(koin.get<ServiceApi>())))
        // Starts observing the cached row for this number; numberLiveData stays empty until then.
        vm.init()
        // A freshly rented number starts with auto-renewal on, which the toggle below then turns
        // off.
        assertTrue(ScreenHost.await { vm.numberLiveData.value }.isAutoRenewalEnabled)

        vm.renameNumber(user.numberId, "Work line")
        // Each await lets the change reach the cached row before the next call is made.
        ScreenHost.await { vm.numberLiveData.value?.takeIf { it.name == "Work line" } }
        vm.toggleAutoRenew(user.numberId, false)
        ScreenHost.await { vm.numberLiveData.value?.takeIf { !it.isAutoRenewalEnabled } }

        // The server holds both changes, not only the cache.
        assertEquals("Work line", serverNumber().getString("name"))
        assertFalse(serverNumber().getBoolean("isAutoRenewalEnabled"))

        // Share hands on the number as it is shown: international form of its country.
        PhoneNumberFormatter.init(context)
        val shared = mutableListOf<MyNumberSettingsViewModel.UiEvent>()
        // Collector set up before share so the ToShareNumber event is caught.
        val collecting = CoroutineScope(Dispatchers.Main.immediate).launch { vm.events.collect { shared += it } }
        vm.share()
        val event = ScreenHost.await { shared.filterIsInstance<MyNumberSettingsViewModel.UiEvent.ToShareNumber>().firstOrNull() }
        collecting.cancel()
        // Strips "+1"; for example "+16505550123" gives "6505550123" and the expected "+1
        // 650-555-0123".
        val digits = user.number.drop(2)
        assertEquals("+1 ${digits.take(3)}-${digits.substring(3, 6)}-${digits.drop(6)}", event.number)
    }

    @Test
    fun voicemailTakesItsTypeLanguageAndAnUploadedGreeting() = runBlocking {
        val voiceMail = SetUpVoiceMail(repo)
        // Greeting languages are asked for per provider, so the provider comes from the server's
        // record of the number.
        val provider = serverNumber().getString("provider")
        val languages = voiceMail.getGreetingsLangs(provider)
        assertTrue(languages.isNotEmpty())

        voiceMail.toggleVoiceMailType(user.numberId, VoicemailType.Custom, languages.last())
        // An arbitrary 2048-byte file in the cache dir; only the upload path is checked, not its
        // content.
        val greeting = File(context.cacheDir, "greeting.mp3").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        voiceMail.uploadGreetings(user.numberId, greeting.path)

        // No list fetch ran in this test, so the voicemail use cases themselves must have written
        // this row to the cache.
        val cached = repo.flowUserNumber(user.numberId).first()!!
        assertTrue(cached.isVoiceMailEnabled)
        assertEquals(VoicemailType.Custom, cached.voiceMailType)
        assertEquals(languages.last(), cached.voiceMailLanguage)
        assertNotNull(cached.voiceMailAudio)

        // Turning voicemail off is also written back to the cached row.
        voiceMail.toggleVoiceMail(user.numberId, false)
        assertFalse(repo.flowUserNumber(user.numberId).first()!!.isVoiceMailEnabled)
    }

    @Test
    fun businessHoursSendOnlyTheEnabledDaysAndTheVoicemailScreenShowsTheWeek() {
        runBlocking {
            SetUpVoiceMail(repo).toggleBusinessHours(user.numberId, true, listOf(
                BusinessHoursResponse(1, "09:00", "17:00"),
                BusinessHoursResponse(2, "10:00", "12:00", isEnabled = false),
            ))
        }

        val cached = runBlocking { repo.flowUserNumber(user.numberId).first()!! }
        assertTrue(cached.isBusinessHoursEnabled)
        // Only day 1 is stored, which shows that disabled days are dropped before the request.
        assertEquals(listOf(1 to "09:00"), cached.businessHours!!.map { it.day to it.from })

        // The screen fills each day the server left out with the default hours, switched off.
        val vm = VoicemailViewModel(FlowUserNumber(repo), context as Application, user.numberId, SetUpVoiceMail(repo),
            GetRecordPath(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IRecordsRepository::class.java)) { _, _, _ -> null } as IRecordsRepository))
        // Waits until the state holds a non-empty week.
        val week = ScreenHost.await { vm.uiState.value.businessHours.takeIf { it.isNotEmpty() } }
        assertEquals((1..7).toList(), week.map { it.day }.sorted())
        assertEquals("09:00" to "17:00", week.single { it.day == 1 }.let { it.from to it.to })
        // Day 2 shows the default hours switched off, not the 10:00–12:00 it was given, because it
        // never reached the server.
        assertEquals(Triple("09:00", "18:00", false), week.single { it.day == 2 }.let { Triple(it.from, it.to, it.isEnabled) })
        // One item for each of the 7 days.
        assertEquals(7, vm.uiState.value.businessHourItems.size)
    }

    @Test
    fun autoReplyTextIsWrittenChosenForCallsAndCleared() = runBlocking {
        val autoReply = SetAutoReply(repo)
        autoReply.createUserAutoReplyTexts(AutoReplyTextRequest("Busy", "I'm busy"))
        // A fresh account has no texts, so single returns the one just created.
        val created = autoReply.getAutoReplyTexts().single()
        autoReply.updateAutoReplyTexts(created.id, AutoReplyTextRequest("Busy", "Call you later"))
        // The update replaces the text under the same id rather than adding a second one.
        assertEquals("Call you later", autoReply.getAutoReplyTexts().single().text)

        // The calls list of the auto-reply screen: a tap on the row chooses the text for calls.
        val vm = AutoReplyViewModel(user.numberId, user.number, AutoReplyType.CALL, FlowUserNumber(repo), autoReply)
        vm.getAutoReplyItems()
        val row = ScreenHost.await { vm.autoReplyItems.value?.singleOrNull() as? AutoReplyItem }
        assertFalse(row.isSelected)
        // A real inflated binding, so the click runs the listener that bind installs.
        val view = AutoReplyItemBinding.inflate(LayoutInflater.from(context))
        row.bind(view, 0)
        view.root.performClick()
        ScreenHost.await { (vm.autoReplyItems.value?.singleOrNull() as? AutoReplyItem)?.takeIf { it.isSelected } }
        // The tap stored the text as the calls auto-reply in the cached number.
        assertEquals(created.id, repo.flowUserNumber(user.numberId).first()!!.callsAutoReplyTextId)
        autoReply.selectAutoReplyMessage(user.numberId, created.id)

        // Clears only the CALL choice; the assertions below show the messages choice is kept.
        autoReply.deleteUserAutoReply(user.numberId, AutoReplyType.CALL)
        val afterClear = repo.flowUserNumber(user.numberId).first()!!
        assertNull(afterClear.callsAutoReplyTextId)
        assertEquals(created.id, afterClear.messagesAutoReplyTextId)

        // The delete takes the id as a string; removing the text also clears the messages
        // reference in the cache.
        autoReply.deleteAutoReplyTexts(created.id.toString())
        assertTrue(autoReply.getAutoReplyTexts().isEmpty())
        assertNull(repo.flowUserNumber(user.numberId).first()!!.messagesAutoReplyTextId)
    }

    @Test
    fun autoReplyEditorCreatesThenEditsATextAndSavesOnlyAFilledForm() {
        val setAutoReply = SetAutoReply(repo)
        val create = AutoReplyEditViewModel(null, AutoReplyType.SMS, AutoReplyMode.CREATE, null, null, setAutoReply)
        // Kept observed so saveEnabled is recomputed as the fields change.
        create.saveEnabled.observeForever {}
        create.keyword.value = "Driving"
        // A keyword alone does not enable Save; the reply text is also required.
        assertEquals(false, create.saveEnabled.value)
        create.replyText.value = "On the road"
        assertEquals(true, create.saveEnabled.value)
        create.onSaveClick()
        // Saving runs asynchronously, so the server list is polled until the new text appears.
        val created = ScreenHost.await { runBlocking { setAutoReply.getAutoReplyTexts() }.singleOrNull() }
        assertEquals("Driving" to "On the road", created.name to created.text)

        // Edit mode starts from the stored id, name and text.
        val edit = AutoReplyEditViewModel(created.id.toString(), AutoReplyType.SMS, AutoReplyMode.EDIT,
            created.name, created.text, setAutoReply)
        edit.saveEnabled.observeForever {}
        edit.replyText.value = "   "
        edit.onSaveClick()
        // A blank text passes the form check but is not sent: Save is not even turned off.
        assertEquals(true, edit.saveEnabled.value)
        // The server still holds the earlier text after the blank save.
        assertEquals("On the road", runBlocking { setAutoReply.getAutoReplyTexts() }.single().text)
        edit.replyText.value = "Back at six"
        edit.onSaveClick()
        ScreenHost.await { runBlocking { setAutoReply.getAutoReplyTexts() }.single().takeIf { it.text == "Back at six" } }
        // Editing replaced the text; the list still has one entry.
        assertEquals(1, runBlocking { setAutoReply.getAutoReplyTexts() }.size)
    }

    @Test
    fun callForwardingIsRefusedWithoutASubscriptionAndStoredWithOne() = runBlocking {
        GetUserNumbers(repo).onlyFromApi()
        val forwarding = ToggleCallForwarding(repo)
        try {
            // Called through the use case's invoke operator.
            forwarding(user.numberId, true, "+16505550123")
            fail("forwarding was accepted without a subscription")
        } catch (e: BadRequestException) {
            // The server's refusal code comes back in the error body's isForwardingEnabled field.
            assertEquals("error.calls_forwarding_is_available_only_with_subscription",
                (e.errorBody as CallForwardingError).isForwardingEnabled)
        }
        // The refused update leaves the cached number as it was.
        assertFalse(repo.flowUserNumber(user.numberId).first()!!.isForwardingEnabled)

        // Same call again, now backed by a paid subscription.
        subscribe()
        forwarding(user.numberId, true, "+16505550123")

        val cached = repo.flowUserNumber(user.numberId).first()!!
        assertTrue(cached.isForwardingEnabled)
        // The forwarding target is stored exactly as it was sent.
        assertEquals("+16505550123", cached.forwardingNumber)
    }

    @Test
    fun callRecordingSwitchReachesServerAndCache() = runBlocking {
        GetUserNumbers(repo).onlyFromApi()
        // The cache is filled first, so the toggle has a cached row to update as well as the
        // server's.
        ToggleCallRec(repo).execute(user.numberId, true)

        assertTrue(serverNumber().getBoolean("isRecordingEnabled"))
        assertTrue(repo.flowUserNumber(user.numberId).first()!!.isRecordingEnabled)
    }

    @Test
    fun deletedNumberLeavesServerAndList() = runBlocking {
        val second = rentSecondNumber()
        GetUserNumbers(repo).onlyFromApi()

        // Deletion is checked in two places: the cached list and the server.
        DeleteUserNumber(repo)(second)

        assertEquals(listOf(user.numberId), ObserveUserNumbers(repo).execute().first().map { it.id })
        assertEquals(1, (user.get("/api/v1/users/numbers") as JSONArray).length())
    }

    @Test
    fun selectedNumberDeletedElsewhereHandsTheSelectionToTheNumberLeft() = runBlocking {
        val second = rentSecondNumber()
        GetUserNumbers(repo).onlyFromApi()
        // The second line is made the selection before it disappears.
        SetNewSelection(repo).execute(second)
        // Deleted straight on the server, bypassing the repository, so the cache still holds the
        // line until the next fetch.
        StubServer.json("DELETE", "/api/v1/users/numbers/$second", null, user.accessToken)

        // The refresh drops the missing line and must move the selection.
        GetUserNumbers(repo).onlyFromApi()

        // The one number left becomes the selection.
        assertEquals(user.numberId, repo.flowSelectedNumber().first()?.id)
    }
}
