/*
 * Sends purchases through SendPurchase from the Koin graph and checks what the server grants. The
 * tests cover credits, subscription, refusals of unpaid or reused tokens, and the credits history
 * that the expenses screen pages. Tokens the server accepts come from StubServer.paidToken; others
 * are refused with a BadRequestException, whose reason refusal extracts. Each test signs in its
 * own account through user, and firstPage drives a paging differ on the main looper until the
 * history shows.
 */
package com.dorvorio.onphone.paywalls

import android.content.Context
import android.os.Looper
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.CreditsRepository
import com.dorvorio.onphone.data.repository.PurchaseRepository
import com.dorvorio.onphone.domain.model.response.CreditTransaction
import com.dorvorio.onphone.domain.usecase.GetCreditsHistory
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.viewmodel.ExpensesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.data.repository.BillingRepository
import org.koin.core.context.stopKoin

/**
 * Purchases reach the server through SendPurchase and PurchaseRepository, as BillingRepository
 * hands them on once Play answers. The real billing client answers unpaid here; a paid answer is
 * made only by [StubServer.paidToken].
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PurchaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Returns the joined Koin graph, so each test resolves SendPurchase and repositories for the
     * account just signed in.
     */
    private fun user(digits: String) = ScreenHost.join(context, signedIn = false).also { ScreenHost.signIn(digits) }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun boughtCoinsReachTheBalanceAndTheCreditsHistory() {
        val koin = user("16505550111")
        runBlocking { koin.get<SendPurchase>().execute("2005", StubServer.paidToken("2005")) }
        // The cached identity already holds the 1000 credits, so a successful SendPurchase leaves
        // the cache updated.
        assertEquals(1000, runBlocking { koin.get<IUserRepository>().getIdentityFromCache()!! }.credits)

        val model = ExpensesViewModel(GetCreditsHistory(CreditsRepository(koin.get())), UpdateIdentity(koin.get<IUserRepository>()))
        val shown = firstPage(model)
        // The history holds exactly one entry, a BuyCredits for the same 1000 credits.
        val bought = shown.single() as CreditTransaction.BuyCredits
        assertEquals(1000, bought.amount)
    }

    @Test
    fun proSubscriptionBoughtMakesTheSubscriptionActive() {
        val koin = user("16505550112")
        assertEquals(false, runBlocking { ScreenHost.identity() }.isSubscriptionActive)
        runBlocking { koin.get<SendPurchase>().execute("2002", StubServer.paidToken("2002")) }
        // After the purchase of product 2002 the cached identity is subscribed, where the server
        // said it was not before.
        assertEquals(true, runBlocking { koin.get<IUserRepository>().getIdentityFromCache()!! }.isSubscriptionActive)
    }

    @Test
    fun anUnpaidPurchaseGrantsNothing() {
        val koin = user("16505550113")
        // A token Play never signed, as for a purchase that was not completed.
        assertEquals("error.purchaseToken_invalid", refusal { koin.get<SendPurchase>().execute("2006", "not-paid.00") })
        // Nothing was granted: the server reports no credits and no subscription.
        assertEquals(0, runBlocking { ScreenHost.identity() }.credits)
        assertEquals(false, runBlocking { ScreenHost.identity() }.isSubscriptionActive)
    }

    @Test
    fun aPurchaseTokenCountsOnce() {
        val first = user("16505550114")
        val token = StubServer.paidToken("2004")
        runBlocking { first.get<SendPurchase>().execute("2004", token) }
        // Sent again (a restore, a retry), it grants nothing more.
        runBlocking { first.get<SendPurchase>().execute("2004", token) }
        // 700 after two sends of one token: the second send raised no error but added nothing.
        assertEquals(700, runBlocking { ScreenHost.identity() }.credits)

        val second = user("16505550115")
        // A different account sending the same token is refused as used and gets no credits.
        assertEquals("error.purchaseToken_used", refusal { second.get<SendPurchase>().execute("2004", token) })
        assertEquals(0, runBlocking { ScreenHost.identity() }.credits)
    }

    /**
     * Runs the block and returns the error body's purchaseToken entry. The AssertionError from
     * fail is not a BadRequestException, so an accepted purchase fails the test instead of
     * returning.
     */
    private fun refusal(block: suspend () -> Unit): String? = runBlocking {
        try {
            block()
            fail("the purchase was accepted")
            // Never reached after fail; it only gives the try branch a String? value.
            null
        } catch (e: BadRequestException) {
            (e.errorBody as Map<*, *>)["purchaseToken"] as String?
        }
    }

    /** The first page the expenses screen's list would show. */
    private fun firstPage(model: ExpensesViewModel): List<CreditTransaction> {
        // Items are matched by id and compared by equality; the list callbacks do nothing because
        // only the snapshot is read.
        val differ = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<CreditTransaction>() {
                override fun areItemsTheSame(a: CreditTransaction, b: CreditTransaction) = a.id == b.id
                override fun areContentsTheSame(a: CreditTransaction, b: CreditTransaction) = a == b
            },
            object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) {}
                override fun onRemoved(position: Int, count: Int) {}
                override fun onMoved(fromPosition: Int, toPosition: Int) {}
                override fun onChanged(position: Int, count: Int, payload: Any?) {}
            },
        )
        val scope = CoroutineScope(Dispatchers.Main)
        // collectLatest hands each new PagingData to the differ, dropping a submit still pending
        // when a newer one arrives.
        scope.launch { model.creditsHistory.collectLatest { differ.submitData(it) } }
        val deadline = System.currentTimeMillis() + 10_000
        // Processes the main looper and sleeps between checks for up to 10 seconds, until the
        // first page has an item. After the deadline the loop ends with whatever has loaded,
        // possibly nothing, and the caller's single then throws.
        while (differ.itemCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Collection stops before the snapshot, so the returned items are those loaded by now.
        scope.cancel()
        return differ.snapshot().items
    }
}
