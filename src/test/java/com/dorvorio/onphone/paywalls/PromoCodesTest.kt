/*
 * Exercises promo codes through GetPromoCodes over a PromoCodeRepository built from Koin's
 * PromoCodeApi and a Room DAO. The tests cover applying codes, listing them, finding the largest
 * discount and the server's refusals. Each test calls user to join a fresh Koin graph signed in as
 * an account. It then calls promoCodes to build a new use case over the shared in-memory database
 * or a separate one. The last test drives PromoCodesViewModel, keeping a collector on its state
 * and settling the main looper after each event.
 */
package com.dorvorio.onphone.paywalls

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.mapper.PromoCodeMapper
import com.dorvorio.onphone.data.network.api.PromoCodeApi
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.PromoCodeRepository
import com.dorvorio.onphone.domain.model.payment.PromoCodeType
import com.dorvorio.onphone.domain.usecase.GetPromoCodes
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import android.os.Looper
import com.dorvorio.onphone.viewmodel.profile.PromoCodesViewModel
import com.dorvorio.onphone.viewmodel.profile.PromoCodesViewModel.Dialog
import com.dorvorio.onphone.viewmodel.profile.PromoCodesViewModel.UiEvent
import com.dorvorio.onphone.viewmodel.profile.PromoCodesViewModel.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import com.dorvorio.onphone.testing.ScreenHost

/** Promo codes through GetPromoCodes and PromoCodeRepository: stubs/server and the app's database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromoCodesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Set by user; promoCodes must not run before it, or the lateinit read throws.
     */
    private lateinit var koin: Koin
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    /**
     * Calling it again inside a test switches the signed-in account, while db keeps the rows
     * stored so far.
     */
    private fun user(digits: String) {
        koin = ScreenHost.join(context, signedIn = false).also { ScreenHost.signIn(digits) }
    }

    /**
     * Defaults to the test's shared database; passing another database stands for a second install
     * of the same account.
     */
    private fun promoCodes(database: AppDatabase = db) =
        GetPromoCodes(PromoCodeRepository(koin.get<PromoCodeApi>(), PromoCodeMapper(), database.promoCodeDao()))

    @After
    fun tearDown() {
        db.close()
        stopKoin()
    }

    @Test
    fun anAppliedCodeIsListedAndTheLargestDiscountLeads() = runBlocking {
        user("16505550141")
        val codes = promoCodes()
        // Before anything is applied, the largest-discount flow emits null.
        assertNull(codes.getLargest().first())

        val welcome = codes.apply("welcome20")
        // The code typed in lower case comes back upper-cased from the server, together with its
        // type and the products it applies to.
        assertEquals("WELCOME20", welcome.code)
        assertEquals(PromoCodeType.REUSABLE, welcome.type)
        assertEquals(listOf("2002", "2007"), welcome.availableProducts)
        codes.apply("YEAR40")

        // YEAR40, applied second, comes first in the stored list, and getLargest picks it for its
        // 40 against WELCOME20's 20.
        assertEquals(listOf("YEAR40", "WELCOME20"), codes().first().map { it.code })
        assertEquals(40, codes.getLargest().first()!!.discount)

        // Another install of the same account lists them from the server.
        val otherDevice = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        // The second database starts empty, so only update's fetch from the server can fill it;
        // the set comparison ignores order.
        val fresh = promoCodes(database = otherDevice)
        fresh.update()
        assertEquals(setOf("WELCOME20", "YEAR40"), fresh().first().map { it.code }.toSet())
        otherDevice.close()
    }

    @Test
    fun aCodeAppliesOnceAndAnUnknownOneIsRefused() = runBlocking {
        user("16505550143")
        val codes = promoCodes()
        codes.apply("COINS15")
        try {
            codes.apply("COINS15")
            fail("applied twice")
        } catch (e: BadRequestException) {
            // A second apply by the same account throws BadRequestException whose error body maps
            // code to error.code_already_applied; the cast throws if the body is not a map.
            assertEquals("error.code_already_applied", (e.errorBody as Map<*, *>)["code"])
        }
        // A personal code belongs to whoever applied it first.
        user("16505550142")
        try {
            // Under the second account the same personal code is refused as already used.
            promoCodes().apply(code = "COINS15")
            fail("a personal code applied by a second user")
        } catch (e: BadRequestException) {
            assertEquals("error.code_already_used", (e.errorBody as Map<*, *>)["code"])
        }
        user("16505550143")
        try {
            // Any exception is accepted here, not only BadRequestException.
            promoCodes().apply(code = "NO-SUCH-CODE")
            fail("an unknown code applied")
        } catch (e: Exception) {
            // 404 from the server; nothing is stored.
        }
        // Read through the shared db after switching back, only the one successfully applied code
        // is listed: the refused attempts stored nothing.
        assertEquals(listOf("COINS15"), promoCodes()().first().map { it.code })
    }

    /** The promo codes screen: an account without codes opens on the form; a code is added or refused. */
    @Test
    fun theScreenAddsACodeAndShowsARefusal() {
        user("16505550144")
        val model = PromoCodesViewModel(promoCodes())
        val scope = CoroutineScope(Dispatchers.Main)
        // Keeps a subscriber on uiState for the whole test; scope.cancel at the end stops it.
        scope.launch { model.uiState.collect {} }
        ScreenHost.settle()
        // An account with no codes opens on the form, flagged as having none.
        assertEquals(UiState.AddPromo(existsPromos = false), model.uiState.value)

        model.onUiEvent(UiEvent.Send("year40"))
        ScreenHost.settle()
        // A successful send stays on AddPromo with exactly one dialog, the success one carrying
        // the upper-cased code; single throws if there are none or several.
        val added = (model.uiState.value as UiState.AddPromo).dialogs.single() as Dialog.AddSuccessDialog
        assertEquals("YEAR40", added.promo.code)
        // Consuming the dialog moves the screen to the list, now holding the new code.
        model.onUiEvent(UiEvent.DialogConsumed())
        ScreenHost.settle()
        assertEquals(listOf("YEAR40"), (model.uiState.value as UiState.PromoList).items.map { it.code })

        // ShowAddPromo goes back to the form before the failing send, so the failure dialog is
        // read from AddPromo.
        model.onUiEvent(UiEvent.ShowAddPromo)
        model.onUiEvent(UiEvent.Send("NO-SUCH-CODE"))
        ScreenHost.settle()
        assertEquals(listOf(Dialog.AddFailureDialog), (model.uiState.value as UiState.AddPromo).dialogs.toList())
        scope.cancel()
    }
}
