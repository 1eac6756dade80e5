/*
 * Checks the price and review view models against the server. The tests cover whether a period can
 * be chosen with the credits held, what a Play subscription purchase yields when it is paid or
 * not, and when the review screen gets the number. Each test takes a fresh container from
 * ScreenHost.join and offers the first US local number for 212. It builds a view model around that
 * number and records its events on the main-immediate scope before acting. The outcome is read
 * back from NumbersApi through ownNumbers.
 */
package com.dorvorio.onphone.numbers

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.Purchase
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.response.NumberResponse
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.usecase.GetNumbers
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.viewmodel.BaseViewModel
import com.dorvorio.onphone.viewmodel.GetNumberViewModel
import com.dorvorio.onphone.viewmodel.SelectPriceViewModel
import com.dorvorio.onphone.viewmodel.SelectPriceViewModel.ViewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.ScreenHost

/** The price screen and the review screen: a period paid with credits, a number got by subscription. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseNumberTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(Dispatchers.Main.immediate)
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = ScreenHost.join(context)
    }

    @After
    fun tearDown() {
        scope.cancel()
        stopKoin()
    }

    /**
     * The first number that GetNumbers offers for US local numbers with 212.
     */
    private fun offer(): NumberResponse = runBlocking {
        koin.get<GetNumbers>().execute("US", setOf(CountryNumberType(NumberType.LOCAL, false, false, false, true, true)), 212, null, null).first()
    }

    private fun priceScreen(number: NumberResponse) = SelectPriceViewModel(
        number.tariffs, number.number.toString(), number.numberType, number.provider, koin.get(), null,
        koin.get(), koin.get(), koin.get(), koin.get(), koin.get()
    )

    /**
     * Launches a collector that maps each event into the given list; it starts at once, so events
     * from later actions are caught.
     */
    private fun <T> SelectPriceViewModel.collect(into: MutableList<T>, map: (ViewEvent) -> T) =
        scope.launch { events.collect { into += map(it) } }

    /** A Play purchase as the billing client hands it on; only the tests can make it paid. */
    private fun storePurchase(product: String, paid: Boolean): Purchase {
        // A paid purchase carries StubServer's paid token. An unpaid one keeps the part of that
        // token before the first dot and ends in .unpaid instead.
        val token = StubServer.paidToken(product).let { if (paid) it else it.substringBefore('.') + ".unpaid" }
        // The JSON holds the fields the billing Purchase parses, among them the product id and the
        // purchase token.
        return Purchase("""{"orderId":"GPA.1","packageName":"com.dorvorio.onphone","productId":"$product",""" +
            """"purchaseTime":1,"purchaseState":0,"purchaseToken":"$token","acknowledged":false}""", "")
    }

    private fun ownNumbers() = runBlocking { koin.get<NumbersApi>().getNumbers().value!!.map { it.number } }

    @Test
    fun aPeriodIsChosenOnlyWhenTheCreditsCoverItsPrice() {
        val number = offer()
        val before = priceScreen(number)
        // Each tariff's days and price: 30 days cost 500, 90 days 1350 and 365 days 4800.
        assertEquals(listOf(30 to 500, 90 to 1350, 365 to 4800), before.plans.value!!.map { it.days to it.price })
        val events = mutableListOf<ViewEvent>()
        before.collect(events) { it }
        // With no credits yet, not even the 500 for 30 days is covered, so the click asks for a
        // top-up.
        before.plans.value!!.first().onClickAction()
        assertTrue(ScreenHost.await { events.firstOrNull() } is ViewEvent.TopUpBalance)

        // After product 2004, the credits read 700.
        runBlocking { koin.get<SendPurchase>().execute("2004", StubServer.paidToken("2004")) }
        // A new view model is built for the new balance, and the wait lets its credits load.
        val after = priceScreen(number)
        ScreenHost.await { after.credits.value?.takeIf { it == 700 } }
        val days = mutableListOf<ViewEvent>()
        after.collect(days) { it }
        // 700 covers 500, so the 30-day period is chosen.
        after.plans.value!![0].onClickAction()
        assertEquals(30, (ScreenHost.await { days.firstOrNull() } as ViewEvent.DaysSelected).days)
        // 1350 is more than 700, so the 90-day plan asks for a top-up.
        after.plans.value!![1].onClickAction()
        assertTrue(ScreenHost.await { days.getOrNull(1) } is ViewEvent.TopUpBalance)
    }

    @Test
    fun aPaidSubscriptionGetsTheNumber() {
        val number = offer()
        val screen = priceScreen(number)
        val events = mutableListOf<ViewEvent>()
        screen.collect(events) { it }

        // The paid subscription alone must get the number, with no credits held.
        screen.purchaseSubscription(storePurchase("2002", paid = true), allowReselect = false)

        // isSubscription marks the completion as paid for by the subscription.
        val done = ScreenHost.await { events.filterIsInstance<ViewEvent.PurchaseCompleted>().firstOrNull() }
        assertTrue(done.isSubscription)
        assertEquals(listOf("+${number.number}"), ownNumbers())
    }

    @Test
    fun anUnpaidSubscriptionGetsNothing() {
        val number = offer()
        val screen = priceScreen(number)
        val events = mutableListOf<ViewEvent>()
        val errors = mutableListOf<BaseViewModel.UiEvent>()
        screen.collect(events) { it }
        scope.launch { screen.uiEvents.collect { errors += it } }

        screen.purchaseSubscription(storePurchase("2002", paid = false), allowReselect = false)

        // The refusal reaches the screen as an error; no number is asked for.
        assertTrue(ScreenHost.await { errors.firstOrNull() } is BaseViewModel.UiEvent.NetworkError)
        // Checked once the error has arrived, so no completion was emitted before it.
        assertTrue(events.none { it is ViewEvent.PurchaseCompleted })
        assertTrue(ownNumbers().isEmpty())
    }

    @Test
    fun theReviewedNumberIsGotWithASubscriptionAndOtherwiseSentToCoins() {
        val number = offer()
        // One review view model serves both clicks, before and after the subscription.
        val review = GetNumberViewModel(number.number.toString(), number.numberType, number.provider, koin.get(), koin.get(), koin.get())
        val events = mutableListOf<GetNumberViewModel.GetNumberEvent>()
        scope.launch { review.events.collect { events += it } }

        // Without a subscription, the click sends the user to the coins screen and nothing is
        // bought.
        review.onGetNumberClick(true, Regulations(false, false), false, null)
        assertEquals(GetNumberViewModel.GetNumberEvent.ToCoinsFragment(), ScreenHost.await { events.firstOrNull() })
        assertTrue(ownNumbers().isEmpty())

        runBlocking { koin.get<SendPurchase>().execute("2002", StubServer.paidToken("2002")) }
        // The same click after product 2002 completes, so the view model does not keep the status
        // it saw on the first click.
        review.onGetNumberClick(true, Regulations(false, false), false, null)
        assertTrue(ScreenHost.await { events.getOrNull(1) } is GetNumberViewModel.GetNumberEvent.PurchaseComplete)
        assertEquals(listOf("+${number.number}"), ownNumbers())
    }
}
