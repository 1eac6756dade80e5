package com.dorvorio.onphone.numbers

import android.app.Application
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.api.ContactsApi
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.request.IdentityRequest
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.response.NumberResponse
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.routing.buildBuyNumberArgumentsWithDefaults
import com.dorvorio.onphone.domain.usecase.GetNumbers
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.numbers.NumbersGraph.await
import com.dorvorio.onphone.paywalls.PaywallsBackend
import kotlinx.coroutines.runBlocking
import org.koin.core.context.stopKoin
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The number screens as the app's navigation graph shows them, over stubs/server. */
@RunWith(RobolectricTestRunner::class)
class NumberScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stopKoin()

    private fun offer(screens: AppScreens): NumberResponse = runBlocking {
        screens.koin.get<GetNumbers>().execute(
            "US", setOf(CountryNumberType(NumberType.LOCAL, false, false, false, true, true)), 415, null, null
        ).first()
    }

    @Test
    fun aSubscriberGetsTheChosenNumberOnItsScreen() {
        val screens = AppScreens(app)
        runBlocking {
            screens.koin.get<SendPurchase>().execute("2002", PaywallsBackend.paidToken("2002"))
            screens.koin.get<ContactsApi>().updateIdentity(IdentityRequest(email = "ada@example.com"))
        }
        val number = offer(screens)
        val args = buildBuyNumberArgumentsWithDefaults(
            countryCode = "US", number = number.number.toString(), numberType = number.numberType,
            provider = number.provider, regulations = Regulations(false, false),
        )

        screens.open(R.id.getNumberFragment, bundleOf("buyNumberArg" to args)) { activity, _ ->
            val view = screens.shown(activity).requireView()
            assertEquals("+${number.number}", view.findViewById<TextView>(R.id.subtitleText).text.toString().filter { it == '+' || it.isDigit() })

            screens.click(view.findViewById(R.id.actionButton))

            val owned = await(30000) {
                runBlocking { screens.koin.get<NumbersApi>().getNumbers().value }?.map { it.number }?.takeIf { it.isNotEmpty() }
            }
            assertEquals(listOf("+${number.number}"), owned)
            // The congratulation shows the new number.
            val dialog = await(10000) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
            assertEquals("+${number.number}", dialog.findViewById<TextView>(R.id.subtitleText).text.toString())
        }
    }
}
