/*
 * Checks that a regulated-number request refused on review is offered again from My numbers and
 * that continuing leads back to its papers. requestRefusedOnReview files such a request through
 * the app's use cases and waits for the server to refuse it. The test then opens My numbers,
 * expects NumberWithoutVerificationDialog with the number, and clicks continue. It reads the
 * BuyNumberArguments that the regulation flow's first screen receives.
 */
package com.dorvorio.onphone.numbers

import android.app.Application
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.domain.model.RegulationParams
import com.dorvorio.onphone.domain.model.request.CreateAddressRequest
import com.dorvorio.onphone.domain.model.request.EndUserRequest
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import com.dorvorio.onphone.domain.usecase.BuyNumber
import com.dorvorio.onphone.domain.usecase.GetNumbers
import com.dorvorio.onphone.domain.usecase.GetUserNumbersPurchaseRequests
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.await
import com.dorvorio.onphone.testing.StubServer
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * A purchase request whose papers the server's review refuses: My numbers offers the number again
 * (NumberWithoutVerificationDialog), and going on takes the request back to its papers.
 */
@RunWith(RobolectricTestRunner::class)
class FailedRequestScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aRequestRefusedOnReviewIsOfferedFromMyNumbersAndGoesBackToItsPapers() {
        // The app starts first, because requestRefusedOnReview resolves its use cases from
        // GlobalContext, which needs Koin running.
        val screens = ScreenHost.startApp(app)
        val number = requestRefusedOnReview()
        screens.open(R.id.myNumbersFragment, Bundle()) { activity, nav ->
            await(30000, "the refused request's dialog") {
                // settle runs inside the poll, so the screen's loading and its navigation to the
                // dialog can happen.
                screens.settle()
                nav.currentDestination?.takeIf { it.id == R.id.numberWithoutVerificationDialog }
            }
            // The dialog gets the number with its "+", in the same form the helper returns.
            assertEquals(number, nav.currentBackStackEntry!!.arguments!!.getString("number"))
            val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
            // The dialog is found among the NavHostFragment's child fragments, and await waits
            // until it has a view.
            val dialog = await("the dialog's view") {
                host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.view
            }
            assertEquals(number, dialog.findViewById<TextView>(R.id.numberText).text.toString())

            // The papers' screens are the regulation part's: a plain one stands at the flow's start.
            ((nav.graph.findNode(R.id.regulations_graph) as NavGraph).findNode(R.id.regulationInfoFragment)
                as FragmentNavigator.Destination).setClassName(Fragment::class.java.name)
            // The continue button is clicked only after the destination class is swapped, so
            // navigation builds a plain Fragment.
            screens.click(dialog.findViewById(R.id.continueButton))
            val papers = await(30000, "the papers of the request") {
                screens.settle()
                nav.currentBackStackEntry?.takeIf { it.destination.id == R.id.regulationInfoFragment }
            }
            @Suppress("DEPRECATION")
            val arguments = papers.arguments!!.getParcelable<BuyNumberArguments>("buyNumberArg")!!
            assertEquals(number, arguments.number)
            // The arguments must flag the failed document check, so the papers screens know this
            // is a refused request and not a new purchase.
            assertTrue(arguments.isFailedDocumentVerification)
            screens.assertNoFailures()
        }
    }
}

/** Asks for a regulated number (the [index]th on offer) with a document that has no file, which the review refuses. */
internal fun requestRefusedOnReview(index: Int = 0): String = runBlocking {
    // Reads Koin from the global context, so the app must already be started.
    val koin = GlobalContext.get()
    val number = koin.get<GetNumbers>().execute(
        "AU", setOf(CountryNumberType(NumberType.MOBILE, false, false, false, true, true)), null, null, null
    )[index]
    val api = koin.get<ServiceApi>()
    val endUser = api.createEndUser(
        EndUserRequest(fields = mapOf("first_name" to "Ann", "last_name" to "Lee", "birth_date" to "1990-01-01"), endUserType = "individual")
    ).value!!
    val address = api.createAddress(
        CreateAddressRequest(name = "Home", city = "Sydney", customerName = "Ann Lee", isoCountry = "AU", postalCode = "2000", region = "NSW", street = "1 George St")
    ).value!!
    val text = "text/plain".toMediaType()
    val document = api.createDocument(mapOf("type" to "passport".toRequestBody(text), "endUserType" to "individual".toRequestBody(text)), null).value!!
    // Credits for the purchase, from product "2005" with a token marked as paid.
    koin.get<SendPurchase>().execute("2005", StubServer.paidToken("2005"))
    // A regulated number is not bought at once, so BuyNumber returns false once it has filed the
    // request.
    assertFalse(koin.get<BuyNumber>().execute(
        number.number.toString(), number.numberType, number.tariffs.first().id, number.provider,
        RegulationParams(address.id, endUser.id, listOf(document.id), "individual"), periodWithDaysMap = false
    ))
    // The server reviews the request a moment later; My numbers opens once it has been refused.
    val requests = koin.get<GetUserNumbersPurchaseRequests>()
    // requests() suspends, so a nested runBlocking calls it inside the poll. A negative state
    // counts as refused, and the number is compared by its digits, because the request's number
    // may carry a "+".
    await(10000, "the review") { runBlocking { requests() }.takeIf { list -> list.any { it.state < 0 && it.number.filter(Char::isDigit) == number.number.toString() } } }
    "+${number.number}"
}
