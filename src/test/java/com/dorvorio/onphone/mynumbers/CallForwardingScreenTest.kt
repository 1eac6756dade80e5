package com.dorvorio.onphone.mynumbers

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.CallForwardingBinding
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.messages.Backend
import com.dorvorio.onphone.messages.ServerUser
import com.dorvorio.onphone.paywalls.PaywallsBackend
import com.dorvorio.onphone.testing.AppThreads
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.TestKeyStore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The call-forwarding screen as the app's navigation graph opens it, for a signed-in subscriber,
 * over stubs/server. The key store is installed before App starts (a 401 would restart the app
 * through ProcessPhoenix and end the JVM), and AppThreads keeps Crashlytics' handler from ending it
 * on Firebase Sessions' background failure.
 */
@RunWith(RobolectricTestRunner::class)
class CallForwardingScreenTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var user: ServerUser

    companion object {
        @BeforeClass
        @JvmStatic
        fun keyStore() {
            TestKeyStore.install()
            AppThreads.install()
        }
    }

    @Before
    fun signIn() {
        StubServer.pointAppAt(context)
        user = ServerUser.create()
        get<IWriteCredentialsRepository>(IWriteCredentialsRepository::class.java)
            .saveTokens(user.accessToken, user.refreshToken)
        runBlocking { get<GetUserNumbers>(GetUserNumbers::class.java).onlyFromApi() }
    }

    @After
    fun stop() = stopKoin()

    private fun <T : Any> await(timeoutMs: Long = 15_000, read: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            read()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out")
    }

    private fun serverNumber(): JSONObject {
        val all = user.get("/api/v1/users/numbers") as JSONArray
        return (0 until all.length()).map { all.getJSONObject(it) }.single { it.getString("id") == user.numberId }
    }

    @Test
    fun aSubscriberTurnsForwardingOnToTheTypedNumberAndTheServerKeepsIt() {
        Backend.call("POST", "/api/v1/users/identity/google-play-purchase",
            JSONObject().put("productId", "2002").put("purchaseToken", PaywallsBackend.paidToken("2002")), user.accessToken)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host)
            .setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.main_navigation)
        graph.setStartDestination(R.id.callForwardingFragment)
        host.navController.setGraph(graph, bundleOf("numberId" to user.numberId, "number" to user.number))
        val view = await { host.childFragmentManager.primaryNavigationFragment?.view }
        val binding = DataBindingUtil.findBinding<CallForwardingBinding>(view)!!

        // The stored settings load first (the region's calling code prefills the field); a tap
        // before that would be overwritten by the stored switch.
        await { binding.editText.text.toString().takeIf { it.startsWith("+") } }
        binding.switchView.performClick()
        // The subscription read from the server shows the number field.
        await { binding.editText.takeIf { it.visibility == View.VISIBLE } }
        binding.editText.setText("+16505550123")
        await { binding.textView3.takeIf { it.isEnabled } }
        binding.textView3.performClick()

        val stored = await { serverNumber().takeIf { it.getBoolean("isForwardingEnabled") } }
        assertEquals("16505550123", stored.getString("forwardingPhoneNumber").filter(Char::isDigit))
        AppThreads.assertNoneUncaught()
    }
}
