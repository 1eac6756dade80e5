package com.dorvorio.onphone.mynumbers

import com.dorvorio.onphone.testing.ScreenHost.await
import android.Manifest
import android.app.Application
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.findNavController
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorvorio.onphone.ui.list.item.BusinessHourItem
import com.xwray.groupie.GroupieAdapter
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.domain.model.response.BusinessHoursResponse
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.SetAutoReply
import com.dorvorio.onphone.domain.usecase.SetUpVoiceMail
import com.dorvorio.onphone.data.network.AutoReplyMode
import com.dorvorio.onphone.data.network.AutoReplyType
import com.dorvorio.onphone.databinding.AutoReplyEditBinding
import com.dorvorio.onphone.databinding.AutoReplyBinding
import com.dorvorio.onphone.databinding.CallForwardingBinding
import com.dorvorio.onphone.databinding.ContactDetailsBinding
import com.dorvorio.onphone.databinding.SelectNumberBinding
import com.dorvorio.onphone.domain.model.request.AutoReplyTextRequest
import androidx.databinding.DataBindingUtil
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.AppThreads
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import com.dorvorio.onphone.ui.dialog.AuthSelectNumberPaywallSingleBottomSheet
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.ui.fragment.number.selection.SelectPriceFragment
import org.junit.Assert.assertFalse
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import androidx.test.core.app.ActivityScenario
import com.dorvorio.onphone.ui.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import com.dorvorio.onphone.testing.ServerUser
import org.koin.core.Koin
import com.dorvorio.onphone.testing.ScreenHost

/**
 * The my-number screens as the app builds them: App (its Koin modules) against stubs/server, a
 * signed-in user, and the screen opened through the app's navigation graph in an activity.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class MyNumberScreensTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var user: ServerUser

    @Before
    fun signIn() {
        user = ServerUser.create()
        get<IWriteCredentialsRepository>(IWriteCredentialsRepository::class.java)
            .saveTokens(user.accessToken, user.refreshToken)
        runBlocking { get<GetUserNumbers>(GetUserNumbers::class.java).onlyFromApi() }
    }

    @After
    fun stop() = stopKoin()

    companion object {
        @BeforeClass
        @JvmStatic
        fun threads() {
            AppThreads.install()
        }
    }

    /** Opens [destination] of the app's navigation graph with [args], as navigating there does. */
    private fun open(destination: Int, args: Bundle): Fragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host)
            .setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.main_navigation)
        graph.setStartDestination(destination)
        host.navController.setGraph(graph, args)
        ScreenHost.idle()
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun View.views(): List<View> =
        listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).views() } else emptyList()

    private fun View.find(text: String): View? = views().firstOrNull { it is TextView && it.text.toString() == text }

    /** Clicks the row showing [text] (or the nearest clickable parent of it). */
    private fun View.tap(text: String) {
        var view: View? = await { find(text) }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        ScreenHost.click(view!!)
        ScreenHost.idle()
    }

    private fun serverNumber(): JSONObject {
        val all = user.get("/api/v1/users/numbers") as JSONArray
        return (0 until all.length()).map { all.getJSONObject(it) }.single { it.getString("id") == user.numberId }
    }

    private fun serverName(): String? = serverNumber().let { n -> n.optString("name").takeIf { it.isNotEmpty() && !n.isNull("name") } }

    /** The settings screen's number row (the one that opens the number's options). */
    private fun numberRow(fragment: Fragment): View =
        DataBindingUtil.findBinding<ContactDetailsBinding>(fragment.requireView())!!.textNinth

    private fun showsNumber(text: String) = text.filter(Char::isDigit).endsWith(user.number.takeLast(7))

    @Test
    fun settingsScreenShowsTheNumberAndRenamesItOnTheServer() {
        val fragment = open(R.id.myNumberSettingsFragment, bundleOf("numberId" to user.numberId))
        val activity = fragment.requireActivity()
        // The screen shows the number it loaded from the app's store, formatted.
        await { ScreenHost.texts(activity).firstOrNull { it.filter(Char::isDigit).endsWith(user.number.takeLast(7)) } }
        // The 30-day line ends in 29 whole days, which read in days (a month and days when they span February).
        val expiry = DataBindingUtil.findBinding<ContactDetailsBinding>(fragment.requireView())!!.textSixth.text.toString()
        fun unit(suffix: Int) = context.getString(suffix).lowercase()
        assertTrue(expiry, expiry == "29 ${unit(R.string.number_expiration_suffix_day)}" ||
            expiry.startsWith("1 ${unit(R.string.number_expiration_suffix_month)}"))

        // Tapping the number opens the options sheet; rename asks for the new name.
        ScreenHost.click(numberRow(fragment))
        val sheet = await { fragment.childFragmentManager.fragments.filterIsInstance<BottomSheetOptionsDialog>().firstOrNull()?.view }
        // Copy, Rename and Delete read dark on the white sheet, each finger-high below the sheet's title.
        val options = await { sheet.findViewById<RecyclerView>(R.id.rvOptions).let { l -> (0 until l.childCount).map { l.getChildAt(it) as TextView } }.takeIf { it.size == 3 } }
        assertEquals(listOf(R.string.copy_number, R.string.rename_number, R.string.msg_text_delete_number).map(context::getString), options.map { it.text.toString() })
        val title = sheet.findViewById<View>(R.id.tvTitle)
        fun top(v: View) = IntArray(2).also(v::getLocationInWindow)[1]
        assertTrue(options.all { it.currentTextColor != context.getColor(R.color.white) && it.height >= 48 * context.resources.displayMetrics.density && top(it) > top(title) })
        sheet.tap(context.getString(R.string.rename_number))
        val input = await { ShadowDialog.getLatestDialog() as? AlertDialog }
        input.window!!.decorView.views().filterIsInstance<EditText>().single().setText("Work line")
        ScreenHost.click(input.getButton(DialogInterface.BUTTON_POSITIVE))

        assertEquals("Work line", await { serverName()?.takeIf { it == "Work line" } })
        // The screen shows the new name once the number is read back.
        assertTrue(await { ScreenHost.texts(activity).takeIf { "Work line" in it } }.isNotEmpty())
    }

    @Test
    fun greetingLanguageScreenListsTheProvidersLanguagesAndSetsTheTappedOne() {
        val languages = runBlocking {
            get<SetUpVoiceMail>(SetUpVoiceMail::class.java).getGreetingsLangs(serverNumber().getString("provider"))
        }
        fun name(tag: String) = Locale.forLanguageTag(tag).displayLanguage
        val pick = languages.first { tag -> languages.count { name(it) == name(tag) } == 1 }
        val fragment = open(R.id.languageFragment, bundleOf("numberId" to user.numberId))

        fragment.requireView().tap(name(pick))

        assertEquals(pick, await { serverNumber().optString("voiceMailLanguage").takeIf { it == pick } })
    }

    @Test
    fun businessHoursScreenTurnsTheDayOffAndTheServerKeepsOnlyTheOthers() {
        val week = arrayOf(BusinessHoursResponse(1, "09:00", "17:00"), BusinessHoursResponse(2, "10:00", "12:00"))
        val fragment = open(R.id.businessHoursSettingsFragment,
            bundleOf("numberId" to user.numberId, "selectedDay" to 2, "businessHours" to week))
        val toggle = fragment.requireView().findViewById<SwitchCompat>(R.id.dayToggle)
        assertTrue(toggle.isChecked)

        ScreenHost.click(toggle)

        val kept = await(30000) { serverNumber().optJSONArray("businessHours")?.takeIf { it.length() == 1 } }
        assertEquals(1, kept.getJSONObject(0).getInt("day"))
        assertTrue(serverNumber().getBoolean("isBusinessHoursEnabled"))
    }

    @Test
    fun businessHoursScreenTellsOfAChangeTheServerRefuses() {
        val week = arrayOf(BusinessHoursResponse(1, "09:00", "17:00"), BusinessHoursResponse(2, "10:00", "12:00"))
        ScreenHost.open(R.id.businessHoursSettingsFragment,
            bundleOf("numberId" to user.numberId, "selectedDay" to 2, "businessHours" to week)) { activity, _ ->
            // The number is released from elsewhere meanwhile, so the server refuses its hours.
            assertEquals(200, StubServer.call("DELETE", "api/v1/users/numbers/${user.numberId}", token = user.accessToken).first)

            ScreenHost.click(activity.findViewById<SwitchCompat>(R.id.dayToggle))

            val message = context.getString(R.string.msg_internal_error)
            assertTrue(await(30000) { activity.window.decorView.find(message) }.isShown)
        }
    }

    @Test
    fun autoReplyEditorScreenSavesTheTypedTextToTheServer() {
        val fragment = open(R.id.autoReplyEditFragment,
            bundleOf("autoReplyType" to AutoReplyType.SMS, "autoReplyMode" to AutoReplyMode.CREATE))
        val binding = DataBindingUtil.findBinding<AutoReplyEditBinding>(fragment.requireView())!!
        // The fields tell the name from the text, and Save reads grey until both are typed.
        assertEquals(listOf(R.string.auto_reply_name_hint, R.string.auto_reply_message_hint).map(context::getString),
            listOf(binding.firstEditText.hint.toString(), binding.secondEditText.hint.toString()))
        assertEquals(context.getString(R.string.save), binding.counterText.text.toString())
        assertEquals(context.getColor(R.color.text_disabled), binding.counterText.currentTextColor)

        binding.firstEditText.setText("Driving")
        binding.secondEditText.setText("On the road")
        ScreenHost.idle()
        ScreenHost.click(binding.counterText)

        val saved = await {
            runBlocking { get<SetAutoReply>(SetAutoReply::class.java).getAutoReplyTexts() }.singleOrNull()
        }
        assertEquals("Driving" to "On the road", saved.name to saved.text)
    }

    /** Test-only: a paid 30-day subscription, signed as the paywall tests sign one. */
    private fun subscribe() {
        StubServer.json("POST", "/api/v1/users/identity/google-play-purchase",
            JSONObject().put("productId", "2002").put("purchaseToken", StubServer.paidToken("2002")), user.accessToken)
    }

    @Test
    fun voicemailScreenTurnsVoicemailOnAndShowsTheGreetingChoices() {
        val fragment = open(R.id.voicemailFragment, bundleOf("numberId" to user.numberId, "number" to user.number))
        val view = fragment.requireView()
        val switch = view.findViewById<SwitchCompat>(R.id.enableSwitch)
        assertEquals(View.GONE, view.findViewById<View>(R.id.tvCustomGreetings).visibility)

        ScreenHost.click(switch)

        await { serverNumber().takeIf { it.getBoolean("isVoiceMailEnabled") } }
        // The number read back turns the greeting rows on.
        await { view.findViewById<View>(R.id.tvCustomGreetings).takeIf { it.visibility == View.VISIBLE } }
        assertTrue(switch.isChecked)
    }

    @Test
    fun callRecordingSwitchWithASubscriptionTurnsRecordingOnOnTheServer() {
        subscribe()
        val fragment = open(R.id.fragmentToggleCallRec, bundleOf("numberId" to user.numberId, "number" to user.number))
        val switch = fragment.requireView().findViewById<SwitchCompat>(R.id.switchControl)
        assertTrue(!switch.isChecked)

        ScreenHost.click(switch)

        await { serverNumber().takeIf { it.getBoolean("isRecordingEnabled") } }
    }

    @Test
    fun callRecordingWithoutASubscriptionOpensThePaywallForTheNumberAndRecordsNothing() {
        val fragment = open(R.id.fragmentToggleCallRec, bundleOf("numberId" to user.numberId, "number" to user.number))
        ScreenHost.click(fragment.requireView().findViewById<SwitchCompat>(R.id.switchControl))

        // The paywall sheet (its view model built from what the screen hands it) shows the number.
        val sheet = await { fragment.parentFragmentManager.fragments.filterIsInstance<AuthSelectNumberPaywallSingleBottomSheet>().firstOrNull()?.binding }
        assertEquals(user.number.filter(Char::isDigit), sheet.numberText.text.toString().filter(Char::isDigit))
        assertTrue(!serverNumber().getBoolean("isRecordingEnabled"))
    }

    @Test
    fun autoReplyScreenShowsTheTextsAndATappedOneIsChosenAndTurningItOffClearsTheChoiceOnTheServer() {
        val autoReply = get<SetAutoReply>(SetAutoReply::class.java)
        val texts = runBlocking {
            autoReply.createUserAutoReplyTexts(AutoReplyTextRequest("Busy", "I'm busy"))
            autoReply.createUserAutoReplyTexts(AutoReplyTextRequest("Driving", "I'm driving"))
            autoReply.getAutoReplyTexts().also { autoReply.selectAutoReplyCall(user.numberId, it.first().id) }
        }
        val fragment = open(R.id.autoReplyFragment,
            bundleOf("numberId" to user.numberId, "number" to user.number, "autoReplyType" to AutoReplyType.CALL))
        val binding = DataBindingUtil.findBinding<AutoReplyBinding>(fragment.requireView())!!
        // The stored choice turns the switch on and shows the texts, each in a row of its own.
        await { binding.enableSwitch.takeIf { it.isChecked } }
        await { binding.ruleList.takeIf { it.childCount == 2 } }
        assertEquals(View.VISIBLE, binding.group.visibility)

        // A tap on the second text's row makes it the number's reply to calls.
        val second = binding.ruleList.getChildAt(1)
        assertEquals(texts[1].name, second.findViewById<TextView>(R.id.name).text.toString())
        ScreenHost.click(second)
        await { serverNumber().takeIf { it.optInt("callsAutoReplyTextId", -1) == texts[1].id } }

        ScreenHost.click(binding.enableSwitch)

        await { serverNumber().takeIf { it.isNull("callsAutoReplyTextId") } }
        await { binding.group.takeIf { it.visibility == View.GONE } }
    }

    @Test
    fun theCallRecorderListsTheNumberAndItsRowOpensTheNumbersRecordingSwitch() {
        val fragment = open(R.id.selectNumberForRecordingFragment, Bundle())
        val binding = DataBindingUtil.findBinding<SelectNumberBinding>(fragment.requireView())!!
        ScreenHost.click(await { binding.recyclerView.getChildAt(0) })
        val nav = fragment.findNavController()
        await { nav.currentDestination?.takeIf { it.id == R.id.fragmentToggleCallRec } }
        assertEquals(user.numberId, nav.currentBackStackEntry!!.arguments!!.getString("numberId"))
    }

    @Test
    fun voicemailCustomGreetingWithoutARecordingOffersTheRecorderAndSendsNothing() {
        runBlocking { get<SetUpVoiceMail>(SetUpVoiceMail::class.java).toggleVoiceMail(user.numberId, true) }
        val fragment = open(R.id.voicemailFragment, bundleOf("numberId" to user.numberId, "number" to user.number))
        val view = fragment.requireView()
        val custom = await { view.findViewById<View>(R.id.tvCustomGreetings).takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.GONE, view.findViewById<View>(R.id.lRecord).visibility)

        ScreenHost.click(custom)

        await { view.findViewById<View>(R.id.lRecord).takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.GONE, view.findViewById<View>(R.id.tvLanguage).visibility)
        // No greeting to play: the type changes on the screen only.
        assertTrue(serverNumber().isNull("voiceMailType"))
    }

    @Test
    fun settingsScreenDeletesANumberThatIsNoSubscriptionAfterTheConfirmation() {
        val fragment = open(R.id.myNumberSettingsFragment, bundleOf("numberId" to user.numberId))
        val activity = fragment.requireActivity()
        await { ScreenHost.texts(activity).firstOrNull(::showsNumber) }
        ScreenHost.click(numberRow(fragment))
        val sheet = await { fragment.childFragmentManager.fragments.filterIsInstance<BottomSheetOptionsDialog>().firstOrNull()?.view }

        sheet.tap(context.getString(R.string.msg_text_delete_number))
        // Nothing is deleted until the confirmation's button is pressed.
        val confirm = await { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals(1, (user.get("/api/v1/users/numbers") as JSONArray).length())
        ScreenHost.click(confirm.window!!.decorView.findViewById<View>(R.id.actionButton))

        await { (user.get("/api/v1/users/numbers") as JSONArray).takeIf { it.length() == 0 } }
    }

    @Test
    fun myNumbersScreenListsTheNumberAndOpensItsSettings() {
        val fragment = open(R.id.myNumbersFragment, Bundle())
        val row = await { ScreenHost.texts(fragment.requireActivity()).firstOrNull(::showsNumber) }

        fragment.requireView().tap(row)

        await { fragment.findNavController().currentDestination?.id?.takeIf { it == R.id.myNumberSettingsFragment } }
        assertEquals(user.numberId, fragment.findNavController().currentBackStackEntry!!.arguments!!.getString("numberId"))
    }

    @Test
    fun aRequestRefusedOnReviewReadsAsNeedingVerification() {
        val number = com.dorvorio.onphone.numbers.requestRefusedOnReview()
        val activity = open(R.id.myNumbersFragment, Bundle()).requireActivity()
        val texts = await { ScreenHost.texts(activity).takeIf { number in it } }
        assertTrue(context.getString(R.string.vla_verification_needed) in texts)
        assertFalse(context.getString(R.string.user_verification_in_review) in texts)
    }

    @Test
    fun aPlanOfTheExpiryRowRenewsTheHeldNumberFromTheCredits() {
        val expiry = serverNumber().getLong("expiresAt")
        fun credits() = (user.get("/api/v1/users/identity") as JSONObject).getInt("credits")
        val before = credits()
        // The app's start keeps the identity, whose credits the price screen reads.
        runBlocking { get<GetIdentity>(GetIdentity::class.java).execute().collect { } }
        // The settings screen as the tabs show it: the price screen shares its view model over the tabs' graph.
        ScreenHost.open(R.id.myNumberSettingsFragment, bundleOf("numberId" to user.numberId), R.navigation.tabs_navigation_graph) { activity, _ ->
            val settings = DataBindingUtil.findBinding<ContactDetailsBinding>(ScreenHost.shown(activity).requireView())!!
            await { settings.textSixth.text.takeIf { it.isNotEmpty() } }
            ScreenHost.click(settings.layoutSixth)
            val price = await { (ScreenHost.shown(activity) as? SelectPriceFragment)?.view }
            // The 30-day plan's button, then the confirmation.
            val card = await { price.find(context.getString(R.string.plan_days, 30))?.parent as? ViewGroup }
            ScreenHost.click(await { card.views().firstOrNull { it.hasOnClickListeners() } })
            ScreenHost.click(await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }.getButton(DialogInterface.BUTTON_POSITIVE))
            assertEquals(expiry + 30 * 86400, await { serverNumber().getLong("expiresAt").takeIf { it != expiry } })
            assertEquals(before - 500, credits())
        }
    }

    @Test
    fun voicemailScreenListsTheWeeksBusinessHoursAndOpensTheTappedDay() {
        runBlocking {
            get<SetUpVoiceMail>(SetUpVoiceMail::class.java).toggleBusinessHours(user.numberId, true,
                listOf(BusinessHoursResponse(1, "09:00", "17:00"), BusinessHoursResponse(3, "10:00", "12:00")))
        }
        val fragment = open(R.id.voicemailFragment, bundleOf("numberId" to user.numberId, "number" to user.number))
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.itemList)
        // Every day is listed; the days the server lacks are filled in as off.
        await { list.takeIf { it.adapter?.itemCount == 7 } }

        val wednesday = (list.adapter as GroupieAdapter).getItem(2) as BusinessHourItem
        // The stored days keep their hours and read as on; the day between them is filled in as off.
        assertEquals(Triple(3, "10:00", "12:00"), Triple(wednesday.day, wednesday.from, wednesday.to))
        assertTrue(wednesday.isEnabled)
        val tuesday = (list.adapter as GroupieAdapter).getItem(1) as BusinessHourItem
        assertTrue(!tuesday.isEnabled)

        // The user taps Tuesday's row.
        ScreenHost.click(await { list.layoutManager?.findViewByPosition(1) })

        val controller = fragment.findNavController()
        await { controller.currentDestination?.id?.takeIf { it == R.id.businessHoursSettingsFragment } }
        assertEquals(2, controller.currentBackStackEntry!!.arguments!!.getInt("selectedDay"))
        // Switching the day on keeps the stored days beside it.
        ScreenHost.click(await { fragment.parentFragmentManager.primaryNavigationFragment?.view?.findViewById<SwitchCompat>(R.id.dayToggle) })
        val kept = await(30000) { serverNumber().optJSONArray("businessHours")?.takeIf { it.length() == 3 } }
        assertEquals(listOf(1, 2, 3), (0 until kept.length()).map { kept.getJSONObject(it).getInt("day") }.sorted())
    }

    @Test
    fun aSubscriberTurnsForwardingOnToTheTypedNumberAndTheServerKeepsIt() {
        subscribe()
        val fragment = open(R.id.callForwardingFragment, bundleOf("numberId" to user.numberId, "number" to user.number))
        val binding = DataBindingUtil.findBinding<CallForwardingBinding>(fragment.requireView())!!

        // The stored settings load first (the region's calling code prefills the field); a tap
        // before that would be overwritten by the stored switch.
        await { binding.editText.text.toString().takeIf { it.startsWith("+") } }
        ScreenHost.click(binding.switchView)
        // The subscription read from the server shows the number field.
        await { binding.editText.takeIf { it.visibility == View.VISIBLE } }
        binding.editText.setText("+16505550123")
        await { binding.textView3.takeIf { it.isEnabled } }
        ScreenHost.click(binding.textView3)

        val stored = await { serverNumber().takeIf { it.getBoolean("isForwardingEnabled") } }
        assertEquals("16505550123", stored.getString("forwardingPhoneNumber").filter(Char::isDigit))
        AppThreads.assertNoneUncaught()
    }

    /** The app from its launcher, on the Numbers tab, for [block]. */
    private fun fromNumbersTab(block: (MainActivity) -> Unit) {
        shadowOf(context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(launcher).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            await(15000, "the tabs") { activity.navController.currentDestination?.takeIf { it.id == R.id.tabsFragment } }
            activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.home_fragment
            block(activity)
        }
    }

    /** From the launcher, a new number as the server gives it: its voicemail lists the week, each day off; Tuesday's hours picked on its times, then Thursday, are kept on the server and read back in the list, and Tuesday switched off leaves Thursday alone. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aNewNumbersDaysSwitchedOnWithTheirTimesAreKeptOnTheServerAndListed() = fromNumbersTab { activity ->
        val root = activity.window.decorView
        ScreenHost.click(await(30000, "the number") { root.views().firstOrNull { it is TextView && it.isShown && showsNumber(it.text.toString()) } })
        val settings = await(30000, "the number's settings") { root.views().firstNotNullOfOrNull { DataBindingUtil.getBinding<ContactDetailsBinding>(it) }?.takeIf { it.layoutSeventh.isShown } }
        ScreenHost.click(settings.layoutSeventh)
        fun days() = await(60000, "the days") { activity.findViewById<RecyclerView>(R.id.itemList)?.takeIf { it.isShown && it.adapter?.itemCount == 7 } }
        fun listed() = (0 until 7).map { (days().adapter as GroupieAdapter).getItem(it) as BusinessHourItem }.filter { it.isEnabled }.map { Triple(it.day, it.from, it.to) }
        assertEquals(emptyList<Any>(), listed())
        fun open(day: Int) = ScreenHost.click(await("day $day's row") { days().layoutManager?.findViewByPosition(day - 1) })
        fun switch() = ScreenHost.click(await("the day's switch") { activity.findViewById<View>(R.id.dayToggle)?.takeIf { it.isShown } })
        fun stored() = serverNumber().optJSONArray("businessHours")?.let { a -> (0 until a.length()).map(a::getJSONObject).map { Triple(it.getInt("day"), it.getString("from"), it.getString("to")) } }.orEmpty()
        fun pick(time: Int, hour: Int, minute: Int) {
            // A finger reaches the time only once the last update's progress dialog has closed: an earlier pick's closing would hide this one's, and Save would then cancel its refresh.
            ScreenHost.click(await(30000, "the time") { activity.findViewById<View>(time)?.takeIf { it.isShown && ShadowDialog.getLatestDialog()?.isShowing != true } })
            val picker = await("the picker") { (ShadowDialog.getLatestDialog() as? TimePickerDialog)?.takeIf { it.isShowing } }
            picker.updateTime(hour, minute)
            ScreenHost.click(picker.getButton(DialogInterface.BUTTON_POSITIVE))
        }
        // Save once the day's update has closed its progress dialog, as a finger can only then: leaving earlier cancels the list's refresh with the view.
        fun back() = ScreenHost.click(await(30000, "Save") { activity.findViewById<View>(R.id.saveButton)?.takeIf { it.isShown && ShadowDialog.getLatestDialog()?.isShowing != true } })
        val tuesday = Triple(2, "08:30", "19:15")
        open(2); switch()
        pick(R.id.fromTime, 8, 30)
        await(30000, "Tuesday's start") { stored().takeIf { it.singleOrNull()?.second == "08:30" } }
        pick(R.id.toTime, 19, 15)
        await(30000, "Tuesday's hours") { stored().takeIf { it == listOf(tuesday) } }
        back()
        // The list reads Tuesday back before Thursday's row is tapped: a day's screen sends the week as the list handed it on.
        await(30000, "Tuesday in the list") { listed().takeIf { it == listOf(tuesday) } }
        open(4); switch()
        val thursday = Triple(4, "09:00", "18:00")
        await(30000, "Thursday beside Tuesday") { stored().takeIf { it == listOf(tuesday, thursday) } }
        back()
        await(30000, "both days in the list") { listed().takeIf { it == listOf(tuesday, thursday) } }
        open(2); switch()
        assertEquals(listOf(thursday), await(30000, "Tuesday gone") { stored().takeIf { it.size < 2 } })
    }

    /** From the launcher: My numbers shows each of two refused requests in a card of its own, and a tap on a card's middle opens its options. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun myNumbersShowsTwoRequestsAndACardsMiddleOpensItsOptions() {
        val numbers = listOf(0, 1).map { com.dorvorio.onphone.numbers.requestRefusedOnReview(it) }
        fromNumbersTab { activity ->
            val root = activity.window.decorView
            // Each card at its own height, well under the list's (a card filled it).
            val cards = await("both cards at their own height") {
                numbers.map { number ->
                    root.views().firstOrNull { it is TextView && it.isShown && it.text.toString() == number }
                        ?.let { v -> generateSequence(v) { it.parent as? View }.first { it.parent is RecyclerView } }
                }.takeIf { all -> all.all { c -> c != null && c.height > 0 && c.height * 2 < (c.parent as View).height } }
            }
            ScreenHost.click(cards[1]!!)
            val sheet = await("the request's options") {
                activity.supportFragmentManager.primaryNavigationFragment?.let { host ->
                    generateSequence(listOf(host)) { fs -> fs.flatMap { it.childFragmentManager.fragments }.takeIf { it.isNotEmpty() } }.flatten()
                        .filterIsInstance<BottomSheetOptionsDialog>().firstOrNull()?.view
                }
            }
            assertTrue(sheet.isShown)
        }
    }

    /** From the launcher: Get new number's Services tab shows every service the app reads, none out of sight. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun getNewNumbersServicesTabShowsEveryService() {
        java.io.File(context.filesDir, "firebase-storage").apply { mkdirs(); java.io.File(this, "social_networks_android.json").writeText(ScreenHost.SOCIAL_NETWORKS) }
        fromNumbersTab { activity ->
            val root = activity.window.decorView
            fun shown(text: String) = root.views().firstOrNull { it is TextView && it.isShown && it.getGlobalVisibleRect(android.graphics.Rect()) && it.text.toString() == text }
            ScreenHost.click(await("Get new number") { shown(context.getString(R.string.get_new_number)) })
            ScreenHost.click(await("the Services tab") { shown(context.getString(R.string.services_tab_name)) })
            ScreenHost.waitFor("every service") { listOf("WhatsApp", "Telegram", "Tinder", "Steam", "PayPal").all { shown(it) != null } }
        }
    }

    /** From the launcher: My numbers' Get new number leads through a country and a number to its plans, and the server gives the user that second number. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aSecondNumberIsBoughtFromMyNumbersGetNewNumber() = fromNumbersTab { activity ->
        val root = activity.window.decorView
        fun shown(text: String) = root.views().firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
        // The list's row that holds [v].
        fun row(v: View): View = generateSequence(v) { it.parent as? View }.first { it.parent is RecyclerView }
        ScreenHost.click(await("Get new number") { shown(context.getString(R.string.get_new_number)) })
        // Canada's numbers need no papers.
        val canada = await(30000, "Canada") { shown("Canada")?.let(::row) }
        // Canada's flag heads its own row, above the line that closes it.
        assertTrue(canada.findViewById<View>(R.id.iconImage).bottom <= canada.findViewById<View>(R.id.divider).top)
        ScreenHost.click(canada)
        val offer = await(30000, "a number on offer") { root.views().firstOrNull { it is TextView && it.isShown && it.text.startsWith("+1") && it.text.length > 6 } as TextView? }
        val number = offer.text.toString().filter(Char::isDigit)
        ScreenHost.click(row(offer))
        ScreenHost.click(await("the number's Get") { activity.findViewById<View>(R.id.actionButton)?.takeIf { it.isShown } })
        val card = await("the 30-day plan") { shown(context.getString(R.string.plan_days, 30))?.parent as? ViewGroup }
        ScreenHost.click(await { card.views().firstOrNull { it.hasOnClickListeners() } })
        ScreenHost.click(await("the confirmation") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }.getButton(DialogInterface.BUTTON_POSITIVE))
        val held = await(30000, "the second number on the server") { (user.get("/api/v1/users/numbers") as JSONArray).takeIf { it.length() == 2 } }
        assertTrue((0 until held.length()).any { held.getJSONObject(it).get("number").toString().filter(Char::isDigit) == number })
    }
}
