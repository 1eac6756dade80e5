/*
 * Buys numbers from the US area-415 stock with credits through the app's use cases, against the
 * server from ScreenHost.join. Helpers give a number by its index in the stock, buy it on its
 * 30-day tariff, and pay for a credits pack with a token that is signed as paid or deliberately
 * unsigned. buyError turns a refused purchase into the server's BuyNumberError. Each test takes a
 * different index, and ownNumbers checks on the server which numbers the current user holds.
 */
package com.dorvorio.onphone.numbers

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.domain.model.error.BuyNumberError
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.response.NumberResponse
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.usecase.BuyNumber
import com.dorvorio.onphone.domain.usecase.GetNumbers
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.utils.extensions.isNumberUnavailable
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.ScreenHost

/** Buying a number from the stock with credits, through the app's use cases over stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuyNumberTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = ScreenHost.join(context)
    }

    @After
    fun tearDown() = stopKoin()

    private fun offer(skip: Int): NumberResponse = runBlocking {
        // Indexes the stock list directly; an index past its end throws IndexOutOfBoundsException.
        koin.get<GetNumbers>().execute("US", setOf(CountryNumberType(NumberType.LOCAL, false, false, false, true, true)), 415, null, null)[skip]
    }

    private fun buy(number: NumberResponse) = runBlocking {
        // As the price screen buys: the chosen tariff's days, sent as the app's period id.
        koin.get<BuyNumber>().execute(number.number.toString(), number.numberType, number.tariffs.first { it.days == 30 }.days, number.provider, null)
    }

    /** A credits pack bought in the store and handed on by SendPurchase; only the tests make a paid token. */
    private fun payCredits(product: String, signed: Boolean = true) = runBlocking {
        // The unsigned variant keeps the token up to its first dot and replaces the rest with 64
        // zeros, so the server refuses it.
        val token = StubServer.paidToken(product).let { if (signed) it else it.substringBefore('.') + "." + "0".repeat(64) }
        koin.get<SendPurchase>().execute(product, token)
    }

    /**
     * fail() returns Unit to Kotlin, so error() gives the try branch type Nothing. The
     * AssertionError from fail() is not a BadRequestException, so it escapes the catch.
     */
    private fun buyError(number: NumberResponse): BuyNumberError =
        try {
            buy(number)
            fail("the purchase went through")
            error("unreachable")
        } catch (e: BadRequestException) {
            // Throws ClassCastException if the error body is of another type.
            e.errorBody as BuyNumberError
        }

    /**
     * The server lists owned numbers with a leading "+", as the first test's assert shows.
     */
    private fun ownNumbers() = runBlocking { koin.get<NumbersApi>().getNumbers().value!!.map { it.number } }

    @Test
    fun aNumberIsBoughtWithCreditsAndBecomesTheUsers() {
        val number = offer(0)
        payCredits("2004")

        assertTrue(buy(number))

        assertEquals(listOf("+${number.number}"), ownNumbers())
        // Bought numbers leave the stock.
        assertTrue(runBlocking { koin.get<GetNumbers>().execute("US", setOf(CountryNumberType(NumberType.LOCAL, false, false, false, true, true)), 415, null, null) }
            .none { it.number == number.number })
    }

    @Test
    fun withoutEnoughCreditsNothingIsBought() {
        val number = offer(1)

        // The refusal reason arrives in periodId as the "error.not_enough_credits" key.
        assertEquals("error.not_enough_credits", buyError(number).periodId)
        // A store purchase that was not paid grants no credits either.
        try {
            payCredits("2004", signed = false)
            fail("an unpaid purchase was accepted")
        } catch (e: BadRequestException) {
        }
        // The refused payment must leave the credits unchanged, so the same error comes back.
        assertEquals("error.not_enough_credits", buyError(number).periodId)
        assertTrue(ownNumbers().isEmpty())
    }

    @Test
    fun aNumberSomeoneElseBoughtIsUnavailable() {
        val number = offer(2)
        payCredits("2004")
        assertTrue(buy(number))

        // From here on the calls run as a newly signed-up user who also holds credits, so only the
        // number's owner differs.
        ScreenHost.signUp(koin)
        payCredits("2004")
        val error = buyError(number)

        assertTrue(error.isNumberUnavailable())
        // The second user owns nothing, so the first purchase was not handed over.
        assertTrue(ownNumbers().isEmpty())
    }
}
