package com.dorvorio.onphone.signin

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.databinding.EnterNumberBinding
import com.dorvorio.onphone.databinding.SelectCountryBinding
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.testing.AppThreads
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.assertShowsControl
import com.dorvorio.onphone.ui.activity.MainActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import androidx.core.view.drawToBitmap
import org.robolectric.shadows.ShadowToast
import kotlin.random.Random
import com.dorvorio.onphone.testing.ScreenHost

/**
 * Sign-up with a phone number through the screens, as the app starts them: the sign-in method,
 * the number entry and the code entry, over stubs/server, whose "SMS" lands in its log; and with
 * Google, through the sign-in service's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignInScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val digits = "1202" + Random.nextInt(2000000, 9999999)

    @Before
    fun setUp() {
        AppPrefs(app).setStartOnboardingFinished()
        // With microphone, notifications and contacts granted no permission wall applies.
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS
        )
    }

    @After
    fun stop() {
        stopKoin()
        AppThreads.assertNoneUncaught()
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun threads() {
            AppThreads.install()
        }
    }

    private fun destination(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
            .navController.currentDestination?.id

    /** Idles the main looper until the app shows [id] (the server answers on OkHttp's threads). */
    private fun awaitDestination(activity: MainActivity, id: Int) = try {
        ScreenHost.await { destination(activity)?.takeIf { it == id } }
    } catch (e: IllegalStateException) {
        throw AssertionError("not at ${activity.resources.getResourceName(id)}; shown: ${ScreenHost.texts(activity)}, toast: ${ShadowToast.getTextOfLatestToast()}", e)
    }

    /** Starts the app and walks it to the number entry (the phone option). */
    private fun toNumberEntry(check: (MainActivity) -> Unit) = launch { activity ->
        ScreenHost.click(activity.findViewById<View>(R.id.tvPhone))
        ScreenHost.idle()
        check(activity)
    }

    /** Starts the app from its launcher intent. */
    private fun launch(check: (MainActivity) -> Unit) {
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java))
            .use { scenario -> ScreenHost.idle(); scenario.onActivity(check) }
    }

    /** Starts the app and walks it to the code entry: phone option, number typed, sent. */
    private fun toCodeEntry(check: (MainActivity) -> Unit) = toNumberEntry { activity ->
        numberEntry(activity).phoneInput.setText("+$digits")
        ScreenHost.click(numberEntry(activity).actionButton)
        awaitDestination(activity, R.id.enterCodeFragment)
        check(activity)
    }

    /** The number entry's country picker, its view model built by Koin with no country left out; its control shows on a phone-sized screen, and the picked country's flag beside its code. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCountryPickedFromTheNumberEntryPutsItsDialCodeInTheInput() = toNumberEntry { activity ->
        assertShowsControl(numberEntry(activity).backIcon, app.getString(R.string.country))
        assertShowsControl(numberEntry(activity).clearIcon, app.getString(R.string.select_country))
        ScreenHost.click(numberEntry(activity).clearIcon)
        awaitDestination(activity, R.id.selectCountryFragment)
        val row = ScreenHost.await("a country row") {
            DataBindingUtil.getBinding<SelectCountryBinding>(shown(activity).requireView())!!.recyclerView.getChildAt(0)
        }
        // The flag heads its own row, above the line that closes it (below it, it read as the next country's).
        assertTrue(row.findViewById<View>(R.id.ivFlag).bottom <= row.findViewById<View>(R.id.delimiter).top)
        fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
            else (0 until ((v as? ViewGroup)?.childCount ?: 0)).flatMap { texts((v as ViewGroup).getChildAt(it)) }
        val dialCode = texts(row).first { it.startsWith("+") }
        fun flagOf(view: View) = view.drawToBitmap().run { getPixel(width / 2, height / 2) }
        val flag = ScreenHost.await("the row's flag") { flagOf(row.findViewById(R.id.ivFlag)).takeIf { it != 0 } }
        ScreenHost.click(row)
        awaitDestination(activity, R.id.enterNumberFragment)
        ScreenHost.waitFor("the dial code $dialCode in the input, with its flag") {
            numberEntry(activity).phoneInput.text.toString().trim() == dialCode && flagOf(numberEntry(activity).backIcon) == flag
        }
    }

    private fun shown(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun numberEntry(activity: MainActivity) =
        DataBindingUtil.getBinding<EnterNumberBinding>(shown(activity).requireView())!!

    private fun enterCode(activity: MainActivity, code: String) {
        activity.findViewById<EditText>(R.id.etCodeInput).setText(code)
        ScreenHost.click(activity.findViewById<View>(R.id.next_button))
    }

    private fun signedIn() = (get(IReadCredentialsRepository::class.java) as IReadCredentialsRepository).isUserAuthorized()

    /** Google on the sign-in method screen: the app's Credential Manager request is answered by the sign-in stand-in. */
    @Test
    fun googleSignsANewUserUpWithTheAccountItNamesAndOpensTheTabs() = launch { activity ->
        ScreenHost.click(activity.findViewById<View>(R.id.btnGoogle))
        awaitDestination(activity, R.id.tabsFragment)
        val token = (get(IReadCredentialsRepository::class.java) as IReadCredentialsRepository).accessToken
        val login = JSONObject(StubServer.call("GET", "api/v1/users/identity", token = token).second).getJSONArray("logins").getJSONObject(0)
        assertEquals("google", login.getString("type"))
        assertTrue(login.getString("id"), login.getString("id").endsWith("@gmail.com"))
    }

    /** A user holding a number bought before sign-up has no phone option until Google fails (here: no provider). */
    @Test
    fun afterAGoogleErrorThePhoneOptionOpensTheNumberEntry() {
        AppPrefs(app).authPurchaseInfo = """{"number":"+12025550143","countryCode":"US"}"""
        app.packageManager.setComponentEnabledSetting(
            ComponentName(app, "androidx.credentials.playservices.CredentialProviderMetadataHolder"),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP
        )
        launch { activity ->
            val phone = activity.findViewById<View>(R.id.tvPhone)
            assertFalse(phone.isShown)
            ScreenHost.click(activity.findViewById<View>(R.id.btnGoogle))
            ScreenHost.waitFor("the Google error") { ShadowToast.showedToast(activity.getString(R.string.google_login_error)) }
            ScreenHost.click(phone)
            awaitDestination(activity, R.id.enterNumberFragment)
        }
    }

    /** With the server out of reach, Next on the number entry shows the error and the entry stays. */
    @Test
    fun anUnreachableServerOnNextShowsTheErrorAndKeepsTheNumberEntry() {
        // The base URL setting points at a port of this machine where nothing listens.
        val closed = java.net.ServerSocket(0).use { it.localPort }
        System.setProperty("onphone.base_url", "http://127.0.0.1:$closed/")
        toNumberEntry { activity ->
            numberEntry(activity).phoneInput.setText("+$digits")
            ScreenHost.click(numberEntry(activity).actionButton)
            ScreenHost.waitFor("the error") { activity.findViewById<View>(com.google.android.material.R.id.snackbar_text)?.isShown == true }
            assertEquals(R.id.enterNumberFragment, destination(activity))
        }
    }

    @Test
    fun theCodeTheServerSentSignsUpAndOpensTheTabs() = toCodeEntry { activity ->
        enterCode(activity, StubServer.smsCode(digits))
        awaitDestination(activity, R.id.tabsFragment)
        assertTrue(signedIn())
    }

    @Test
    fun aWrongCodeShowsTheServersErrorAndStaysOnTheCodeEntry() = toCodeEntry { activity ->
        val sent = StubServer.smsCode(digits)
        enterCode(activity, if (sent == "000000") "111111" else "000000")
        // The billing stand-in's toast from the app's start may come after it.
        ScreenHost.waitFor("the server's error in a toast") { ShadowToast.showedToast("error.code_invalid") }
        assertEquals(R.id.enterCodeFragment, destination(activity))
        assertFalse(signedIn())
    }

    /** At phone size Resend code shows between the field and Next, and a tap on it has the server send a second code. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aResentCodeReplacesTheFirst() = toCodeEntry { activity ->
        val first = StubServer.smsCode(digits)
        val resend = activity.findViewById<TextView>(R.id.resend_code)
        assertShowsControl(resend, app.getString(R.string.resend_code))
        ScreenHost.click(resend)
        val second = ScreenHost.await { StubServer.smsCode(digits).takeIf { it != first } }
        // The field is emptied for the new code.
        assertEquals("", activity.findViewById<EditText>(R.id.etCodeInput).text.toString())
        enterCode(activity, first)
        ScreenHost.await { ShadowToast.getTextOfLatestToast() }
        assertEquals(R.id.enterCodeFragment, destination(activity))
        enterCode(activity, second)
        awaitDestination(activity, R.id.tabsFragment)
    }
}
