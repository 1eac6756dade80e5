package com.dorvorio.onphone.paywalls

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.repository.PriceRepository
import com.dorvorio.onphone.domain.usecase.GetPricing
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** International call and SMS prices through GetPricing and PriceRepository from stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PricingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = PaywallsBackend(context, "16505550121")

    @After
    fun tearDown() = backend.close()

    @Test
    fun pricesFollowTheDestinationAndTheProvider() = runBlocking {
        val getPricing = GetPricing(PriceRepository(backend.koin.get()))

        // The server's table: calls to GB 6 credits a minute, SMS 9, twilio at full price.
        val gb = getPricing("US", "GB", "twilio")!!
        assertEquals(6, gb.calls!!.outgoing!!.min)
        assertEquals(9, gb.sms!!.outgoing!!.min)
        assertEquals(1, gb.calls!!.incoming)

        // melbevex costs 0.8 of that, so calls to DE: 7 * 0.8 rounds to 6.
        val de = getPricing("US", "DE", "melbevex")!!
        assertEquals(6, de.calls!!.outgoing!!.min)
        assertEquals(10, de.sms!!.outgoing!!.min)
    }
}
