/*
 * Drives VoiceFirebaseMessagingService directly with hand-built RemoteMessage bundles and checks
 * what each push type leaves behind: rows in the Room DAOs, a badge, a saved preference and
 * notifications in Robolectric's NotificationManager shadow. The service and the opened-dialogue
 * flow come from the Koin graph the started App set up. Each test ends by closing that graph's
 * database and stopping Koin, so the next test starts a fresh one. Results are polled with
 * eventually rather than read right after the call, while an absent notification is checked after
 * a fixed settle time. The last tests go end to end against StubServer: they sign a user in,
 * register a push token and let PushDelivery hand the server's pending pushes to the same service
 * instance.
 */
package com.dorvorio.onphone.push

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.database.dao.BadgesDao
import com.dorvorio.onphone.data.database.dao.MessageDao
import com.dorvorio.onphone.data.database.dao.NumbersDao
import com.dorvorio.onphone.data.database.dao.SupportMessageDao
import com.dorvorio.onphone.data.database.model.MessageEntity
import com.dorvorio.onphone.data.database.model.NumberEntity
import com.dorvorio.onphone.data.repository.ai.SpeechRepository
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.service.UserPreferences
import com.dorvorio.onphone.service.VoiceFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dorvorio.onphone.stubs.PushDelivery
import com.dorvorio.onphone.testing.AppThreads
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.testing.StubServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.net.URLEncoder
import java.util.Date
import org.koin.core.Koin
import com.dorvorio.onphone.testing.ScreenHost

/** The push service as the manifest joins it: App starts Koin with all its modules, push's included. */
@RunWith(RobolectricTestRunner::class)
class VoiceFirebaseMessagingServiceTest {
    /**
     * The Robolectric application, whose NotificationManager shadow and SharedPreferences are
     * where the tests read and seed state.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Resolved from Koin under the current_opened_dialogue qualifier. Tests set it to a phone
     * number, or to on_phone_team for the support chat, and then expect the push to be stored
     * without a notification.
     */
    private lateinit var openedDialogue: MutableStateFlow<String?>
    /**
     * Created anew for each test by setUp; every push in this class, including those PushDelivery
     * hands on, goes into this one instance.
     */
    private lateinit var service: VoiceFirebaseMessagingService

    /**
     * JUnit needs a BeforeClass method to be static, hence the companion with JvmStatic.
     */
    companion object {
        /** Set before Robolectric makes App, whose Crashlytics wraps the default handler. */
        @JvmStatic
        @BeforeClass
        fun threads() = AppThreads.install()
    }

    @Before
    fun setUp() {
        // GlobalContext.get() works here only because the application started Koin before the test
        // method ran. After tearDown's stopKoin, the next test's application starts it again.
        openedDialogue = GlobalContext.get().get(named("current_opened_dialogue"))
        // setupService creates the service and runs its onCreate, so onMessageReceived and
        // onNewToken can be called on it directly.
        service = Robolectric.setupService(VoiceFirebaseMessagingService::class.java)
    }

    @After
    fun tearDown() {
        // The database is taken from Koin before stopKoin, since after stopKoin GlobalContext has
        // nothing to resolve it from.
        GlobalContext.get().get<AppDatabase>().close()
        stopKoin()
        AppThreads.assertNoneUncaught()
    }

    /**
     * Shorthand resolving T from the global Koin graph; it throws if Koin is not running or holds
     * no definition of T.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /**
     * Builds the RemoteMessage from a Bundle in which each data entry becomes a string extra. The
     * notification keys are added only when a title or body is given, so push(sms) alone yields a
     * data-only message.
     */
    private fun push(data: Map<String, String>, title: String? = null, body: String? = null) {
        val bundle = Bundle()
        data.forEach { (k, v) -> bundle.putString(k, v) }
        if (title != null || body != null) {
            // gcm.n.e marks the bundle as carrying a notification part, which RemoteMessage reads
            // together with gcm.n.title and gcm.n.body.
            bundle.putString("gcm.n.e", "1")
            title?.let { bundle.putString("gcm.n.title", it) }
            body?.let { bundle.putString("gcm.n.body", it) }
        }
        // Called on the test thread; whatever follows from the push is observed afterwards through
        // eventually and notifications().
        service.onMessageReceived(RemoteMessage(bundle))
    }

    /**
     * Polls check until it returns non-null and returns that value, idling the main looper before
     * every attempt so posted work runs. Attempts are 20 ms apart, so a value found on the third
     * attempt arrives after about 40 ms. It fails with an AssertionError once an attempt made
     * after the 5000 ms deadline still yields null.
     */
    private fun <T> eventually(check: () -> T?): T {
        val deadline = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            check()?.let { return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError("not reached in time")
            Thread.sleep(20)
        }
    }

    /** Waits until the push work has settled and returns the notifications posted. */
    private fun notifications(settleMs: Long = 300): List<Notification> {
        // A fixed wait rather than polling: a test that expects no notification has nothing to
        // wait for, so 300 ms is simply allowed to pass.
        Thread.sleep(settleMs)
        shadowOf(Looper.getMainLooper()).idle()
        // Lists what is currently posted, so within one test the count adds up across pushes
        // unless a notification is cancelled.
        return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    }

    /**
     * Takes only the first emission of the DAO's flow, the rows stored at that moment for that
     * number id and peer number.
     */
    private fun messages(numberId: String, number: String): List<MessageEntity> =
        runBlocking { koin<MessageDao>().observeMessages(numberId, number).first() }

    /**
     * Base incoming-sms payload. Tests derive variants with map plus, which replaces an existing
     * key (as with message or id) or adds a new one (as with metadata).
     */
    private val sms = mapOf(
        "type" to "incoming-sms", "id" to "41", "phone" to "+15550001111", "recipient" to "+15550002222",
        "message" to "hello there", "messageDate" to "2026-01-02T03:04:05Z", "numberId" to "7",
    )

    @Test
    fun incomingSmsIsStoredForItsNumberAndNotified() {
        // Expected to be stored under numberId 7 and the sender's phone, with recipient kept as
        // toNumber.
        push(sms, title = "+15550001111", body = "hello there")
        val stored = eventually { messages("7", "+15550001111").singleOrNull() }
        assertEquals("hello there", stored.message)
        assertTrue(stored.isIncoming)
        assertEquals("+15550002222", stored.toNumber)
        val shown = notifications().single()
        assertEquals("+15550001111", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("hello there", shown.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun incomingSmsForTheOpenDialogueIsStoredSilently() {
        // With the sender's dialogue open, the message must still be stored, but notifications()
        // must come back empty.
        openedDialogue.value = "+15550001111"
        push(sms, title = "+15550001111", body = "hello there")
        eventually { messages("7", "+15550001111").singleOrNull() }
        assertEquals(emptyList<Notification>(), notifications())
    }

    @Test
    fun dataOnlyPushStoresButPostsNothing() {
        // No title or body, so the message is data-only: the row must appear, yet nothing may be
        // posted.
        push(sms)
        eventually { messages("7", "+15550001111").singleOrNull() }
        assertEquals(emptyList<Notification>(), notifications())
    }

    @Test
    fun supportAnswerIsStoredAndNotNotifiedWhileSupportChatIsOpen() {
        push(mapOf("type" to "incoming-support-message", "message" to "Ticket 1-1"), title = "Support", body = "Ticket 1-1")
        assertEquals("Ticket 1-1", eventually { runBlocking { koin<SupportMessageDao>().observeSupportMessages().first().singleOrNull() } }.text)
        // One notification for the first answer, while no dialogue is open.
        assertEquals(1, notifications().size)

        // on_phone_team is the dialogue value this test uses for the open support chat.
        openedDialogue.value = "on_phone_team"
        push(mapOf("type" to "incoming-support-message", "message" to "Ticket 1-2"), title = "Support", body = "Ticket 1-2")
        // Waits for the second row so the count below is taken after the second push was handled.
        // The count stays 1 because the first notification is still posted and no new one came.
        eventually { runBlocking { koin<SupportMessageDao>().observeSupportMessages().first().takeIf { it.size == 2 } } }
        assertEquals(1, notifications().size)
    }

    @Test
    fun smsThatCannotBeReceivedNotifiesOnItsOwnChannel() {
        push(
            mapOf("type" to "incoming-sms-cannot-be-received", "id" to "5", "phone" to "+15550001111", "message" to "x",
                "messageDate" to "2026-01-02T03:04:05Z"),
            title = "+15550002222", body = "A message could not be received",
        )
        assertEquals("onphone.incoming-sms-cannot-be-received", notifications().single().channelId)
    }

    @Test
    fun smsThatReachedTheOtherDeviceIsStoredUnderThatDevicesName() {
        // Written with commit before the push. The message must then be stored under an empty
        // number id, with the device name and sender prefixed, as in [Tablet] +15550001111: x.
        app.getSharedPreferences("user_preferences", Context.MODE_PRIVATE).edit().putString("cross_application_device", "Tablet").commit()
        push(mapOf("type" to "incoming-sms-cannot-be-received", "id" to "6", "phone" to "+15550001111", "message" to "x",
            "messageDate" to "2026-01-02T03:04:05Z"))
        assertEquals("[Tablet] +15550001111: x", eventually { messages("", "+15550001111").singleOrNull() }.message)
    }

    @Test
    fun missedCallRaisesTheCallsBadgeOfItsCallerOnTheSelectedLine() {
        // The selected line's digits, stored without a plus, are half of the badge's key below.
        runBlocking { koin<NumbersDao>().insertNumbers(arrayListOf(number("3", "15550002222", "Work").copy(isSelected = true))) }
        push(mapOf("type" to "missed-incoming-call", "callerNumber" to "+15550001111"), title = "Missed call", body = "+15550001111")
        // The caller's +15550001111 is looked up as 15550001111, so the badge is expected without
        // the plus. The DAO call runs on Dispatchers.IO rather than on the test thread.
        val badge = eventually { runBlocking(Dispatchers.IO) { koin<BadgesDao>().findBadge("15550001111", "15550002222", false) } }
        assertEquals(1, badge.count)
        assertEquals(1, notifications().size)
    }

    @Test
    fun voiceMailIsStoredWithItsRecording() {
        push(
            mapOf("type" to "voice-mail", "id" to "9", "caller" to "+15550001111", "audioTime" to "12",
                "receivedDate" to "2026-01-02T03:04:05Z", "voiceMailUrl" to "http://x/v.wav", "silentVoiceMail" to "false"),
            title = "Voicemail", body = "+15550001111",
        )
        // Voicemails are expected under an empty number id; audioTime 12 becomes the text 12 sec,
        // and voiceMailUrl becomes fileUrl.
        val stored = eventually { messages("", "+15550001111").singleOrNull() }
        assertEquals("voice-mail", stored.status)
        assertEquals("12 sec", stored.message)
        assertEquals("http://x/v.wav", stored.fileUrl)
    }

    @Test
    fun numberActivatedMovesTheProviderIdToTheNumbersMsisdn() {
        // The number's id, 3, is saved as the provider id. After the number-activated push for
        // +15550002222, it must become that number's digits, 15550002222, without the plus.
        runBlocking { koin<NumbersDao>().insertNumbers(arrayListOf(number("3", "15550002222", "Work"))) }
        koin<UserPreferences>().saveProviderId("3")
        push(mapOf("type" to "number-activated", "number" to "+15550002222"), title = "Number", body = "active")
        eventually { koin<UserPreferences>().getProviderId().takeIf { it == "15550002222" } }
    }

    @Test
    fun scheduledMessageFailureMarksTheStoredMessage() {
        runBlocking(Dispatchers.IO) {
            // Seeded as a scheduled outgoing message with id 12 under number id 7, the id that the
            // failure push names in messageId.
            koin<MessageDao>().insert(MessageEntity("12", "15550002222", "15550001111", false, false, "7", "later", null, "scheduled", 0, Date()))
        }
        push(mapOf("type" to "scheduled-message-failed", "messageId" to "12"))
        // Polled until that same row reads schedule-failed. A second row would also fail the test,
        // since singleOrNull then stays null.
        eventually { messages("7", "15550001111").singleOrNull()?.takeIf { it.status == "schedule-failed" } }
    }

    @Test
    fun delayedMessageSentIsStoredAsSentAndNotifiedUnlessItsDialogueIsOpen() {
        val sent = mapOf("type" to "delayed-message-sent", "id" to "21", "recipient" to "+15550001111",
            "message" to "see you", "messageDate" to "2026-01-02T03:04:05Z")
        // A data-only push, yet a notification is expected here, unlike an incoming SMS without
        // title and body.
        push(sent)
        val stored = eventually { messages("", "+15550001111").singleOrNull() }
        assertEquals("see you", stored.message)
        assertTrue(!stored.isIncoming)
        val shown = notifications().single()
        assertEquals("+15550001111", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("see you", shown.extras.getString(Notification.EXTRA_TEXT))

        openedDialogue.value = "+15550001111"
        // A new id, so it is stored as a second row; with the dialogue open, the notification
        // count stays at the first one.
        push(sent + ("id" to "22"))
        eventually { messages("", "+15550001111").takeIf { it.size == 2 } }
        assertEquals(1, notifications().size)
    }

    @Test
    fun failedRegulationDocumentsAreStoredAndNotifiedOnTheirChannel() {
        push(
            mapOf("type" to "regulatory-documents-validation-failed", "id" to "r1", "phone" to "+15550003333",
                "message" to "The address document is unreadable", "messageDate" to "2026-01-02T03:04:05Z"),
            title = "Documents", body = "The address document is unreadable",
        )
        // Like the other server-side events, this one is stored under an empty number id and keyed
        // by the phone field.
        assertEquals("The address document is unreadable", eventually { messages("", "+15550003333").singleOrNull() }.message)
        assertEquals("onphone.regulatory-documents-validation-failed", notifications().single().channelId)
    }

    @Test
    fun esimAutoRenewFailureShowsTheAppsOwnTexts() {
        // The server's title and body must not be shown; the expected texts come from the app's
        // string resources.
        push(mapOf("type" to "esim-data-plan-auto-renew-fail"), title = "server title", body = "server body")
        val shown = notifications().single()
        assertEquals(app.getString(R.string.esim_data_plan_auto_renew_fail_title), shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.esim_data_plan_auto_renew_fail_body), shown.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun plivoPushIsDroppedBeforeTheTypeSwitch() {
        // Only the message value differs from the SMS that is stored and notified above, and this
        // push must leave nothing: no notification and no row.
        push(sms + ("message" to "plivo"), title = "+15550001111", body = "plivo")
        assertEquals(emptyList<Notification>(), notifications())
        // messages() reads once without waiting, so the settle time inside notifications(), called
        // first, is what gives the push time to be handled.
        assertEquals(emptyList<MessageEntity>(), messages("7", "+15550001111"))
    }

    @Test
    fun telnyxPushIsNotTakenForAnAppEvent() {
        // Adding a metadata key to an otherwise ordinary SMS push must also leave nothing behind.
        push(sms + ("metadata" to "{}"), title = "+15550001111", body = "hello there")
        assertEquals(emptyList<Notification>(), notifications())
        assertNull(messages("7", "+15550001111").firstOrNull())
    }

    @Test
    fun supportAnswerTravelsFromTheServerThroughTheService() {
        // A random suffix, so each run signs up a different phone on StubServer.
        val phone = "+4477009" + (100000..999999).random()
        call("POST", "api/v1.1/signup/phone", """{"phone":"$phone"}""")
        // The SMS code is looked up by the phone without its leading plus; the activation reply
        // then carries the access token.
        val code = StubServer.smsCode(phone.drop(1))
        val tokens = JSONObject(call("POST", "api/v1/signup/phone/activate", """{"phone":"$phone","code":"$code","uuid":"u1"}"""))
        val bearer = tokens.getString("accessToken")
        // Registers push-$phone as this user's FCM token on the server, the token PushDelivery is
        // asked about below.
        call("PATCH", "api/v1/users/identity", """{"pushNotificationsDeviceId":"push-$phone","pushNotificationsTokenType":"fcm"}""", bearer)
        call("POST", "api/v1/users/support-chat/send", "message=" + URLEncoder.encode("my number is blocked", "UTF-8"), bearer, form = true)

        // Exactly one pending push for that token, handed to the service as onMessageReceived
        // input.
        assertEquals(1, PushDelivery(StubServer.baseUrl, "push-$phone", service).deliverPending())
        val answer = eventually { runBlocking { koin<SupportMessageDao>().observeSupportMessages().first().singleOrNull() } }
        assertTrue(answer.isIncoming)
        assertTrue(answer.text, answer.text.contains("my number is blocked"))
        assertEquals("Support", notifications().single().extras.getString(Notification.EXTRA_TITLE))
        // A token that no user registered gets nothing.
        assertEquals(0, PushDelivery(StubServer.baseUrl, "push-other", service).deliverPending())
    }

    @Test
    fun aNewPushTokenReachesTheServerSoThePushesOfTheUserArrive() {
        ScreenHost.startApp(app)
        val digits = "1555" + (1000000..9999999).random()
        val bearer = ScreenHost.signIn(digits)
        service.onNewToken("push-$digits")
        val delivery = PushDelivery(StubServer.baseUrl, "push-$digits", service)
        // The token is sent in the background: the server's answers reach this device once it holds it.
        ScreenHost.await(30000, "a push to the new token") {
            Thread.sleep(250)
            // The support message is sent again on every attempt, so that one sent after the
            // server holds the new token can reach push-$digits.
            call("POST", "api/v1/users/support-chat/send", "message=hello", bearer, form = true)
            delivery.deliverPending().takeIf { it > 0 }
        }
        // onNewToken also hands the numbers to the providers' registration, whose manager comes from Koin: wait for it before Koin stops.
        val registration = VoiceFirebaseMessagingService::class.java.getDeclaredField("providerAuthManager\$delegate")
            .apply { isAccessible = true }.get(service) as Lazy<*>
        ScreenHost.await(30000, "the providers' registration") { registration.isInitialized().takeIf { it } }
    }

    @Test
    fun esimReadyBringsTheUsersNumbersFromTheServer() {
        ScreenHost.startApp(app)
        val user = ServerUser.create().also { it.signIn() }
        // A data-only esim-ready push; the wait below passes once NumbersDao holds a number with
        // the user's numberId.
        push(mapOf("type" to "esim-ready"))
        ScreenHost.await(30000, "the user's number") {
            runBlocking { koin<NumbersDao>().getAllNumbers().singleOrNull { it.id == user.numberId } }
        }
    }

    @Test
    fun aGeneratedSpeechPushBringsTheSpeechIntoTheApp() {
        ScreenHost.startApp(app)
        val digits = "1555" + (1000000..9999999).random()
        val bearer = ScreenHost.signIn(digits)
        // Registers push-$digits as the user's FCM token, so the speech push below is queued for
        // it.
        call("PATCH", "api/v1/users/identity", """{"pushNotificationsDeviceId":"push-$digits","pushNotificationsTokenType":"fcm"}""", bearer)
        // Runs the app's own SendPurchase with the token that StubServer.paidToken gives for the
        // same value.
        runBlocking { koin<SendPurchase>().execute("2002", StubServer.paidToken("2002")) }
        // The id the server assigns to the new speech, matched against the app's voices below.
        val speech = JSONObject(call("POST", "ai/v1/speech", """{"text":"Hello there"}""", bearer)).getLong("id")

        // Exactly one pending push for this token.
        assertEquals(1, PushDelivery(StubServer.baseUrl, "push-$digits", service).deliverPending())
        // Polled until SpeechRepository's voices include the speech with the id the server
        // returned.
        eventually { runBlocking { koin<SpeechRepository>().voicesFlow().first().singleOrNull { it.id == speech } } }
        // The user is told, on the AI speech channel.
        assertEquals("onphone.ai-speech-generated", eventually { notifications().singleOrNull() }.channelId)
    }

    /**
     * Sends one request to StubServer with a JSON or form-encoded body and an optional bearer
     * token, and returns the response body as text.
     */
    private fun call(method: String, path: String, body: String, bearer: String? = null, form: Boolean = false): String {
        val type = (if (form) "application/x-www-form-urlencoded" else "application/json").toMediaType()
        val request = Request.Builder().url(StubServer.baseUrl + path).method(method, body.toRequestBody(type))
        bearer?.let { request.header("Authorization", "Bearer $it") }
        // A fresh OkHttpClient per call. use closes the response even though the text is returned
        // from inside the block. A non-2xx status fails the test with method, path, code and body
        // in the message.
        OkHttpClient().newCall(request.build()).execute().use { response ->
            val text = response.body?.string().orEmpty()
            assertTrue("$method $path: ${response.code} $text", response.isSuccessful)
            return text
        }
    }

    /**
     * A NumberEntity in which only id, digits and name vary; every capability flag is fixed, and
     * numberType is the enum's first constant.
     */
    private fun number(id: String, digits: String, name: String) = NumberEntity(
        id = id, provider = "twilio", number = digits, numberType = NumberType.values().first(), isExpired = false,
        countryCode = "US", token = null, addressId = null, canVoice = true, canSms = true, expiresAt = null,
        isSubscriptional = false, purchasedAt = Date(), name = name, canPurchase = false, isRecordingEnabled = false,
        isAutoRenewalEnabled = false, isVoiceMailEnabled = false, isBusinessHoursEnabled = false, businessHours = null,
    )
}
