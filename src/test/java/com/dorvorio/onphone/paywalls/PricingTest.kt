/*
 * Checks that PricingViewModel lists prices for the destination country chosen with updateTo. When
 * the signed-in account has no number yet, the origin country is taken as US. The view model is
 * built by hand from the shared Koin graph and an in-memory Room database. Its asynchronous loads
 * are settled after each change, and the listed cards are then read by reflection.
 */
package com.dorvorio.onphone.paywalls

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.repository.PriceRepository
import com.dorvorio.onphone.data.repository.UserNumbersRepository
import com.dorvorio.onphone.domain.transformers.NumberPurchaseRequestTransformer
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetPricing
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.PricingViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import org.koin.core.context.stopKoin

/** The pricing screen's view model: international call and SMS prices from stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PricingTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Joins the test host signed out and then signs in, so the Koin graph's repositories act for
     * this account; tearDown's stopKoin lets the next test join again.
     */
    private val koin = ScreenHost.join(app, signedIn = false).also { ScreenHost.signIn("16505550121") }
    /**
     * Main-thread queries are allowed so the numbers DAO can be queried from the main looper that
     * ScreenHost.settle drives.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun tearDown() {
        // The in-memory database is closed before Koin stops, so none outlives the test.
        db.close()
        stopKoin()
    }

    /** (title, amount) of the cards the screen lists; SummaryItem keeps them to bind. */
    private fun rows(model: PricingViewModel) = model.exposedItems.value!!.map { item ->
        fun field(name: String) = item.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(item) as String
        // Reads the private title and amount String fields by name; a missing field or a
        // non-String value throws, and a null exposedItems fails on the !! before any row is read.
        field("title") to field("amount")
    }

    @Test
    fun pricesFollowTheChosenDestination() {
        val numbers = UserNumbersRepository(app, koin.get(), db.numbersDao(), NumberPurchaseRequestTransformer())
        val model = PricingViewModel(
            app, IdentityFlow(koin.get<IUserRepository>()), GetPricing(PriceRepository(koin.get())),
            FlowSelectedNumbers(numbers), PhoneNumberHelper(app),
        )
        // No number yet: prices from the US through the default provider (melbevex, 0.8 of the
        // server's base price).
        ScreenHost.settle()
        // With no number selected yet, the origin falls back to US.
        assertEquals("US", model.fromCountry.value)

        model.updateTo("GB")
        // Each updateTo reloads prices asynchronously, so settle must run before rows are read.
        ScreenHost.settle()
        // GB: calls 6 a minute (5 after the factor, up to twice that), SMS 9 (7, an MMS 3 more).
        assertEquals(
            listOf(
                app.getString(R.string.call) to "5 - 10",
                app.getString(R.string.incoming_call) to "1",
                app.getString(R.string.sms_message) to "7 - 10",
            ),
            rows(model),
        )

        model.updateTo("DE")
        ScreenHost.settle()
        // Only the call row is checked for DE; its upper bound is again twice the lower one, 12
        // against 6, as with GB's 10 against 5.
        assertEquals(app.getString(R.string.call) to "6 - 12", rows(model).first())
    }
}
