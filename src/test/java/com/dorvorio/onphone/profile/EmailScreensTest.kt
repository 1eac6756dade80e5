package com.dorvorio.onphone.profile

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.dorvorio.onphone.R
import com.dorvorio.onphone.testing.ScreenHost
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import com.dorvorio.onphone.testing.StubServer

/** Adding and changing the email on their screens reaches the server's identity. */
@RunWith(RobolectricTestRunner::class)
class EmailScreensTest {
    private lateinit var token: String

    @Before
    fun signIn() {
        ScreenHost.catchFailures()
        token = ScreenHost.signIn("16505550722")
    }

    @After
    fun stop() {
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    private fun serverEmail(): String? = JSONObject(StubServer.call("GET", "api/v1/users/identity", token = token).second)
        .let { if (it.isNull("email")) null else it.getString("email") }

    @Test
    fun theChangedEmailIsSavedAndTheCallerIsTold() {
        val results = mutableListOf<Int>()
        val receiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) { results += resultCode }
        }
        ScreenHost.open(R.id.changeEmailFragment, bundleOf("email" to "old@example.org", "resultReceiver" to receiver)) { activity, _ ->
            val field = activity.findViewById<EditText>(R.id.email_field)
            assertEquals("old@example.org", field.text.toString())
            field.setText("new@example.org")
            ScreenHost.click(activity.findViewById<TextView>(R.id.title_text))
            ScreenHost.settle()
        }
        assertEquals("new@example.org", serverEmail())
        assertEquals(listOf(android.app.Activity.RESULT_OK), results)
    }

    @Test
    fun saveIsOfferedOnlyForAnEmailAddress() = ScreenHost.open(R.id.changeEmailFragment, bundleOf("email" to null, "resultReceiver" to null)) { activity, _ ->
        val field = activity.findViewById<EditText>(R.id.email_field)
        val save = activity.findViewById<TextView>(R.id.title_text)
        field.setText("not an email")
        assertFalse(save.isEnabled)
        field.setText("me@example.org")
        assertTrue(save.isEnabled)
    }

    @Test
    fun theEmailAddedAfterANumberPurchaseIsSavedAndTheTabsFollow() =
        ScreenHost.open(R.id.addEmailFragment, bundleOf("number" to "+16505550199", "isSubscription" to false), plain = setOf(R.id.tabsFragment)) { activity, nav ->
            activity.findViewById<EditText>(R.id.etEditEmailAddress).setText("added@example.org")
            ScreenHost.click(activity.findViewById<TextView>(R.id.tvNext))
            ScreenHost.settle()
            assertEquals("added@example.org", serverEmail())
            assertEquals(R.id.tabsFragment, nav.currentDestination?.id)
        }

    @Test
    fun skippingLeadsToTheTabsAndSavesNoEmail() {
        val before = serverEmail()
        ScreenHost.open(R.id.addEmailFragment, bundleOf("number" to "+16505550199", "isSubscription" to true), plain = setOf(R.id.tabsFragment)) { activity, nav ->
            activity.findViewById<EditText>(R.id.etEditEmailAddress).setText("unsent@example.org")
            ScreenHost.click(activity.findViewById<TextView>(R.id.tvSkip))
            ScreenHost.settle()
            assertEquals(R.id.tabsFragment, nav.currentDestination?.id)
        }
        assertEquals(before, serverEmail())
    }
}
