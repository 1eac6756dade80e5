/*
 * Launches MainActivity through a launcher intent under Robolectric and checks where the app's
 * start routing sends each stored state: nothing stored, onboarding done, tokens saved with some,
 * all or none of the three runtime permissions, an expired access token, and an invite link in the
 * intent. Users are made on StubServer through the AuthApi in App's Koin graph. Their tokens are
 * saved before launch so the start destination sees them. afterStart wraps most launches and hands
 * over the NavHostFragment's current destination. AppThreads' handler is installed once for the
 * class and is checked after each test, with Koin stopped.
 */
package com.dorvorio.onphone.start

import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.model.request.PhoneSignUp
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.testing.AppThreads
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.ui.activity.MainActivity
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.crowdin.platform.Crowdin
import java.util.Locale
import java.util.UUID
import kotlin.random.Random
import org.koin.core.Koin
import com.dorvorio.onphone.testing.ScreenHost

/**
 * The program's start as the manifest joins it: App (Koin with all its modules), then the launcher
 * activity, whose start destination routes by the stored sign-in state.
 */
@RunWith(RobolectricTestRunner::class)
class StartPathsTest {
    /**
     * Robolectric's application for this test; get() reads the Koin graph it started, and its
     * shadow takes the granted permissions.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() {
        // Lets the next test's App start Koin again, since a second startKoin fails while one is
        // running.
        stopKoin()
        // Fails this test if a background thread threw anything other than Firebase Sessions'
        // send, and clears the list.
        AppThreads.assertNoneUncaught()
    }

    companion object {
        /** Set before Robolectric makes App, whose Crashlytics wraps the default handler. */
        @JvmStatic
        @BeforeClass
        fun threads() = AppThreads.install()
    }

    /**
     * The same intent the home screen sends, pinned to MainActivity by setClass.
     */
    private fun launcher() = Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(app, MainActivity::class.java)

    /** Starts the app and hands the started activity and its destination to [check]. */
    private fun afterStart(check: (MainActivity, Int?) -> Unit) {
        // use closes the scenario after check, moving the activity to destroyed.
        ActivityScenario.launch<MainActivity>(launcher()).use { scenario ->
            ScreenHost.idle()
            // check runs on the main thread with the started activity; an assertion that fails
            // inside it fails the test.
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
                // currentDestination is null until a graph is set, and a null then fails any
                // assertEquals against a destination id.
                check(activity, host.navController.currentDestination?.id)
            }
        }
    }

    /**
     * Signs a fresh number up and activates it with the code StubServer logged for it; returns the
     * activation's tokens without storing them.
     */
    private fun newUser() = runBlocking {
        // 1202 and seven random digits, e.g. 1202 and 4831007 give +12024831007.
        val phone = "1202" + Random.nextInt(1000000, 9999999)
        // AuthApi comes from App's graph, so it calls the base URL that HostSetup pointed at
        // StubServer.
        val authApi = get(AuthApi::class.java) as AuthApi
        authApi.signUpPhone(PhoneSignUp(phone = "+$phone", uuid = UUID.randomUUID().toString(), deviceName = "test"))
        authApi.activatePhone(
            PhoneSignUp("+$phone", code = StubServer.smsCode(phone), uuid = UUID.randomUUID().toString(), deviceName = "test")
        ).value
    }

    /**
     * Saved before launch, so the start routing reads a signed-in user.
     */
    private fun signUp() = newUser().let { tokens ->
        (get(IWriteCredentialsRepository::class.java) as IWriteCredentialsRepository)
            .saveTokens(tokens.accessToken, tokens.refreshToken)
    }

    /** Translations are asked for from the language of the app's own strings, whatever the device's. */
    @Test
    @Config(qualifiers = "de")
    fun aDeviceInAnotherLanguageStartsTranslationsFromTheAppsEnglishStrings() = afterStart { _, _ ->
        assertEquals("de", Locale.getDefault().language)
        // !! fails the test with a NullPointerException if Crowdin has no config once the activity
        // has started.
        assertEquals("en", Crowdin.config!!.sourceLanguage)
    }

    @Test
    fun newUserStartsWithOnboarding() = afterStart { _, destination ->
        assertEquals(R.id.startUpFragment, destination)
    }

    /**
     * Onboarding's skip leads to goals; from the screen under goals, the next button leads to the
     * sign-in method choice.
     */
    @Test
    fun onboardingsSkipAsksWhatTheNumberIsForAndNextHowToSignIn() = afterStart { activity, _ ->
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController
        ScreenHost.click(activity.findViewById<View>(R.id.skipText))
        ScreenHost.idle()
        assertEquals(R.id.goalsFragment, nav.currentDestination?.id)

        // Goals is popped so that the next button of the screen below it is the one tapped.
        nav.popBackStack()
        ScreenHost.idle()
        ScreenHost.click(activity.findViewById<View>(R.id.nextButton))
        ScreenHost.idle()
        assertEquals(R.id.verificationMethodFragment, nav.currentDestination?.id)
    }

    @Test
    fun onboardingsLastPageOffersToChooseWhatTheNumberIsFor() = afterStart { activity, _ ->
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController
        val pager = activity.findViewById<ViewPager2>(R.id.pager)
        // Without smooth scrolling the pager jumps to index 5 in one step.
        pager.setCurrentItem(5, false)
        // ViewPager2 holds its pages in an inner RecyclerView at child 0, and the holder for
        // position 5 exists only once it is laid out, so this polls for it.
        val offer = ScreenHost.await(what = "the offer page") {
            (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(5)?.itemView
        }
        ScreenHost.click(offer.findViewById<View>(R.id.splash_screen_icon))
        ScreenHost.idle()
        assertEquals(R.id.goalsFragment, nav.currentDestination?.id)
    }

    @Test
    fun userPastOnboardingIsAskedHowToSignIn() {
        // Written to the same prefs the start routing reads, before launch.
        AppPrefs(app).setStartOnboardingFinished()
        afterStart { activity, destination ->
            assertEquals(R.id.verificationMethodFragment, destination)
            // With no number or country picked before, the phone option is offered.
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvPhone).visibility)
        }
    }

    @Test
    fun phoneOptionOpensTheNumberEntry() {
        AppPrefs(app).setStartOnboardingFinished()
        afterStart { activity, _ ->
            ScreenHost.click(activity.findViewById<View>(R.id.tvPhone))
            // Lets the navigation commit before the destination is read.
            ScreenHost.idle()
            val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
            assertEquals(R.id.enterNumberFragment, host.navController.currentDestination?.id)
        }
    }

    @Test
    fun inviteLinkTheAppIsOpenedWithRewardsTheInviter() {
        // The inviter is a second user, kept apart from the app's credentials; only the access
        // token is used, to read their identity.
        val inviter = newUser().accessToken
        // Reads the inviter's identity from StubServer directly, fresh on each call.
        val identity = { StubServer.json("GET", "/api/v1/users/identity", null, inviter) as JSONObject }
        // Credits before the link, to compare with the later value.
        val (id, credits) = identity().let { it.get("id") to it.getInt("credits") }
        val link = "https://invite.example/join?inviter_user_id=$id"
        // A plain launcher intent, so the link reaches the app only through the extra added below.
        val intent = launcher()
        // The extra through which Play services hands the app the link it was opened with.
        SafeParcelableSerializer.serializeToIntentExtra(
            DynamicLinkData(null, link, 0, 0L, Bundle(), null), intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA"
        )
        ActivityScenario.launch<MainActivity>(intent).use {
            // Checked on the server: credits must end exactly 50 higher, e.g. 100 becomes 150;
            // waitFor polls for up to 15 seconds because the reward can land after the launch
            // returns.
            ScreenHost.waitFor("the inviter's reward") { identity().getInt("credits") == credits + 50 }
        }
    }

    @Test
    fun signedUpUserWithPermissionsLandsInTheTabs() {
        signUp()
        // All three permissions the walls ask for, so no wall comes before the tabs.
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS
        )
        afterStart { _, destination -> assertEquals(R.id.tabsFragment, destination) }
    }

    /**
     * A user signed in before starts the app with an access token that has expired: the tabs'
     * requests get the server's 401, the refresh goes to the server, and the user stays signed in.
     */
    @Test
    fun signedInStartWithAnExpiredAccessTokenRefreshesAgainstTheServerAndStaysSignedIn() {
        val user = ServerUser.create()
        val credentials = get(IReadCredentialsRepository::class.java) as IReadCredentialsRepository
        (get(IWriteCredentialsRepository::class.java) as IWriteCredentialsRepository)
            .saveTokens(StubServer.expired(user.accessToken), user.refreshToken)
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS
        )
        afterStart { _, destination ->
            assertEquals(R.id.tabsFragment, destination)
            // A stored refresh token that differs from the first one shows that the refresh
            // reached the server and its answer was saved.
            ScreenHost.waitFor("the refreshed tokens") { credentials.refreshToken.let { it != null && it != user.refreshToken } }
            val identity = StubServer.json("GET", "/api/v1/users/identity", null, credentials.accessToken) as JSONObject
            // The refreshed access token must still identify the same user.
            assertEquals((user.get("/api/v1/users/identity") as JSONObject).get("id"), identity.get("id"))
        }
    }

    /** A user whose line is on the server but not yet on the device finds it stored once the tabs open. */
    @Test
    fun tabsFetchTheUsersNumbersFromTheServer() {
        // The koin returned is the graph App started. startApp also installs AppThreads' handler
        // and signs up a user of its own.
        val koin = ScreenHost.startApp(app).koin
        val user = ServerUser.create().apply { signIn(koin) }
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS
        )
        val numbers = koin.get<GetUserNumbers>()
        // The cache is empty before launch, so the line that appears later can only come from the
        // tabs' fetch.
        assertEquals(emptyList<String>(), runBlocking { numbers.onlyFromCache() }.map { it.id })
        ActivityScenario.launch<MainActivity>(launcher()).use {
            // Reads only the cache, never the server, until the user's numberId shows up in it.
            ScreenHost.waitFor("the user's line stored") { runBlocking { numbers.onlyFromCache() }.any { it.id == user.numberId } }
        }
        // Also clears the list, which the After check reads again.
        ScreenHost.assertNoFailures()
    }

    /**
     * Clicks [button] of the wall shown, checks that it asks for [permission] and answers from the
     * system's permission screen, [granted] or not (which also ends the request, so the next may come).
     */
    private fun answer(activity: MainActivity, button: Int, permission: String, granted: Boolean) {
        ScreenHost.click(activity.findViewById<View>(button))
        ScreenHost.idle()
        // The activity's last permission request; it must name exactly this one permission.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(permission), request.requestedPermissions.toList())
        // Granting on the app's shadow first makes later permission checks agree with the result
        // sent below.
        if (granted) shadowOf(app).grantPermissions(permission)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The request went out as an activity for result. Answering it with the names and results
        // extras of the system's screen delivers the result to the wall and ends the request.
        shadowOf(activity).receiveResult(
            shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result))
        )
    }

    /**
     * Polls the activity's navController until it reaches id; the resource name makes a timeout
     * readable.
     */
    private fun awaitDestination(activity: MainActivity, id: Int) =
        ScreenHost.await(what = activity.resources.getResourceName(id)) { activity.navController.currentDestination?.id?.takeIf { it == id } }

    /**
     * A signed-in user with nothing granted passes the sound wall (granted), the notification wall
     * (denied) and the contacts wall (skipped) on to the screen after them; the next start shows none.
     */
    @Test
    fun signedUpUserWithNothingGrantedPassesEachWallOnce() {
        signUp()
        afterStart { activity, destination ->
            assertEquals(R.id.soundPermissionWall, destination)
            // On the sound wall, actionButton asks for RECORD_AUDIO.
            answer(activity, R.id.actionButton, Manifest.permission.RECORD_AUDIO, granted = true)
            awaitDestination(activity, R.id.notificationPermissionWall)
            // A denial still moves on to the contacts wall.
            answer(activity, R.id.actionButton, Manifest.permission.POST_NOTIFICATIONS, granted = false)
            awaitDestination(activity, R.id.contactsPermissionWall)
            // secondButton leaves the contacts wall without any permission request.
            ScreenHost.click(activity.findViewById<View>(R.id.secondButton))
            awaitDestination(activity, R.id.goalsFragment)
        }
        // A second launch over the same stored state; none of the walls answered above comes back.
        afterStart { _, destination -> assertEquals(R.id.tabsFragment, destination) }
    }

    /** Contacts granted on their wall: its pop lands on the start destination, which goes on to the tabs. */
    @Test
    fun signedUpUserWhoGrantsContactsOnTheirWallGoesOnToTheTabs() {
        signUp()
        // Only contacts is missing, so its wall is where the app starts.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        afterStart { activity, destination ->
            assertEquals(R.id.contactsPermissionWall, destination)
            answer(activity, R.id.firstButton, Manifest.permission.READ_CONTACTS, granted = true)
            awaitDestination(activity, R.id.tabsFragment)
        }
    }

    /** Home (the Numbers tab) shows the balance the server holds for the user. */
    @Test
    fun homeShowsTheServersBalance() {
        val koin = ScreenHost.startApp(app).koin
        val user = ServerUser.create().apply { signIn(koin) }
        val credits = (StubServer.json("GET", "/api/v1/users/identity", null, user.accessToken) as JSONObject).getInt("credits")
        // Must be above zero, so a balance left at zero by default can't pass.
        assertTrue(credits > 0)
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS
        )
        ActivityScenario.launch<MainActivity>(launcher()).use { scenario ->
            lateinit var activity: MainActivity
            // Captured out of onActivity so that the polls below can read it.
            scenario.onActivity { activity = it }
            ScreenHost.waitFor("the tabs") { activity.navController.currentDestination?.id == R.id.tabsFragment }
            activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.home_fragment
            // The list's in matches whole texts only: a balance of 25 is found in "25" but not in
            // "25 credits".
            ScreenHost.waitFor("the balance on Home") { credits.toString() in ScreenHost.texts(activity) }
        }
    }
}
