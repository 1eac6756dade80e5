/*
 * Checks that deep links and notification actions resolve to MainActivity through the package
 * manager and, once launched, reach the right nav destination. launched() starts MainActivity with
 * the intent and hands its block the NavController of the container NavHostFragment. The video
 * test takes its link from an SMS the stub server sends between two server users. The documents
 * test has the server push to the app while it is in the background, then launches the
 * notification's content intent. After each test, stop() stops Koin and fails if AppThreads
 * reports an uncaught exception.
 */
package com.dorvorio.onphone.push

import android.Manifest
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Process
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.numbers.requestRefusedOnReview
import com.dorvorio.onphone.service.VideoCallService
import com.dorvorio.onphone.service.VoiceFirebaseMessagingService
import com.dorvorio.onphone.stubs.PushDelivery
import com.dorvorio.onphone.testing.AppThreads
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.await
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.ui.activity.MainActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Links and notification taps from outside the app, as PackageManager resolves them, open their screens in MainActivity. */
@RunWith(RobolectricTestRunner::class)
class LinksAndTapsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    companion object {
        /** Set before Robolectric makes App, whose Crashlytics wraps the default handler. */
        @JvmStatic
        @BeforeClass
        fun threads() = AppThreads.install()
    }

    @After
    fun stop() {
        stopKoin()
        AppThreads.assertNoneUncaught()
    }

    /**
     * Class name of the activity the intent resolves to, or null when nothing matches.
     */
    private fun resolved(intent: Intent) = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name

    /** Launches [intent] as the system starts the activity it resolves to; [block] gets the main controller. */
    private fun <T> launched(intent: Intent, block: (NavController) -> T): T =
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            // The NavHostFragment in R.id.container holds the main nav graph.
            block((activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController)
        }

    @Test
    fun theVideoLinkOfAnSmsOpensTheVideoCallScreen() {
        ScreenHost.startApp(app)
        // The screen waits for its call service, which does not start here.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, VideoCallService::class.java))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        val alice = ServerUser.create()
        val bob = ServerUser.create()
        // Alice starts a video call with Bob's number through the server.
        StubServer.json("POST", "/api/v1/numbers/${alice.numberId}/video-call", JSONObject().put("withNumber", bob.number), alice.accessToken)
        // Reads the first message in Bob's dialogue with Alice; the path uses Alice's number
        // without its first character.
        val sms = (bob.get("/api/v1/users/numbers/${bob.numberId}/messages/${alice.number.drop(1)}") as JSONObject)
            .getJSONArray("data").getJSONObject(0).getString("message")
        // The first http or https URL in the message, ending at whitespace.
        val link = Uri.parse(Regex("https?://\\S+").find(sms)!!.value)
        val view = Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE)
        // The app's other links and its notifications' click actions go to the same activity.
        listOf("onphone://introduce-video-calls", "onphone://suggest-esim/1", "onphone://number-goal-selection", "https://app.example/v/x")
            .forEach { assertEquals(it, MainActivity::class.java.name, resolved(Intent(Intent.ACTION_VIEW, Uri.parse(it)).addCategory(Intent.CATEGORY_BROWSABLE))) }
        // Each notification action is the name prefixed with "onphone.".
        listOf("subscription-discount", "ad-check-in-reminder", "regulatory-documents-validation-failed", "incoming-message",
            "open-audio-call", "accept-audio-call", "incoming-support-chat-message")
            .forEach { assertEquals(it, MainActivity::class.java.name, resolved(Intent("onphone.$it"))) }

        assertEquals(MainActivity::class.java.name, resolved(view))
        bob.signIn()
        launched(view) { nav ->
            val call = await(15000, "the video call screen") { nav.currentBackStackEntry?.takeIf { it.destination.id == R.id.videoCallFragment } }
            // The call screen's room hash is the link's last path segment.
            assertEquals(link.lastPathSegment, call.arguments?.getString("roomHash"))
        }
    }

    @Test
    fun theRefusedDocumentsNotificationOffersTheNumberAgain() {
        ScreenHost.startApp(app)
        // Four fixed digits plus seven random ones make an eleven-digit number.
        val digits = "1555" + (1000000..9999999).random()
        val bearer = ScreenHost.signIn(digits)
        // Registers device id "push-$digits" with type fcm on the identity; PushDelivery below
        // delivers pending pushes for that same id.
        val token = """{"pushNotificationsDeviceId":"push-$digits","pushNotificationsTokenType":"fcm"}"""
        OkHttpClient().newCall(Request.Builder().url(StubServer.baseUrl + "api/v1/users/identity").header("Authorization", "Bearer $bearer")
            .patch(token.toRequestBody("application/json".toMediaType())).build()).execute().close()
        // The number whose documents were refused, compared with the dialog's argument at the end.
        val number = requestRefusedOnReview()

        // The app is in the background (Robolectric's process is in the foreground unless told): the served
        // firebase-messaging shows the push itself, with its click action.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(
            listOf(ActivityManager.RunningAppProcessInfo(app.packageName, Process.myPid(), null).apply { importance = IMPORTANCE_CACHED }))
        // Delivers the server's pending pushes for that device to a service Robolectric set up.
        PushDelivery(StubServer.baseUrl, "push-$digits", Robolectric.setupService(VoiceFirebaseMessagingService::class.java)).deliverPending()
        // Waits until a posted notification's content intent carries the refused-documents action.
        val tap = await("the refused documents' notification") {
            shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                .map { shadowOf(it.contentIntent).savedIntent }.firstOrNull { it.action == "onphone.regulatory-documents-validation-failed" }
        }
        assertEquals(MainActivity::class.java.name, resolved(tap))
        launched(tap) { nav ->
            val dialog = await(15000, "the number's dialog") {
                nav.currentBackStackEntry?.takeIf { it.destination.id == R.id.numberWithoutVerificationDialog }
            }
            // The dialog is for the refused number.
            assertEquals(number, dialog.arguments?.getString("number"))
        }
    }
}
