/*
 * Drives the number-purchase use cases against the test server through the Koin graph that
 * ScreenHost.join sets up, and checks two paths. In the first, a regulated number bought with an
 * end user, an address and a document without a file comes back as not bought. The view model then
 * sends that waiting request back to its papers, or on to choosing a new country. In the second, a
 * number saved in the sign-in info is bought by BuyOnboardingNumberUseCase only after a paid
 * purchase has been sent, and the saved info is then cleared. Every helper takes its dependencies
 * from the koin field, so setUp must run before any of them.
 */
package com.dorvorio.onphone.numbers

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.model.RegulationParams
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.request.CreateAddressRequest
import com.dorvorio.onphone.domain.model.request.EndUserRequest
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.response.NumberResponse
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.usecase.BuyNumber
import com.dorvorio.onphone.domain.usecase.BuyOnboardingNumberState
import com.dorvorio.onphone.domain.usecase.BuyOnboardingNumberUseCase
import com.dorvorio.onphone.domain.usecase.GetNumbers
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.viewmodel.NumberWithoutVerificationViewModel
import com.dorvorio.onphone.viewmodel.NumberWithoutVerificationViewModel.UiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/**
 * A regulated number waits for its papers as a purchase request; the pre-sign-up pick is bought
 * after sign-in once a subscription holds a slot.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseRequestsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Collects view-model events on the main thread. It is cancelled in tearDown before Koin
     * stops, so no collector outlives the test or the dependencies it uses.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // Each test gets the Koin instance that ScreenHost.join returns. stopKoin in tearDown ends
        // the global context, so the next setUp can start a new one.
        koin = ScreenHost.join(context)
    }

    @After
    fun tearDown() {
        scope.cancel()
        stopKoin()
    }

    /**
     * Asks GetNumbers for the country's numbers of one type and takes the first one. first()
     * throws if the list is empty, which fails the test before any buy is tried.
     */
    private fun offer(country: String, type: NumberType): NumberResponse = runBlocking {
        koin.get<GetNumbers>().execute(country, setOf(CountryNumberType(type, false, false, false, true, true)), null, null, null).first()
    }

    /** Buys a regulated number with an end user and a document that has no file: a request to review. */
    private fun requestRegulated(): NumberResponse = runBlocking {
        val number = offer("AU", NumberType.MOBILE)
        val api = koin.get<ServiceApi>()
        // Each !! on a server answer fails the test at once if the call returns no value.
        val endUser = api.createEndUser(
            EndUserRequest(fields = mapOf("first_name" to "Ann", "last_name" to "Lee", "birth_date" to "1990-01-01"), endUserType = "individual")
        ).value!!
        val address = api.createAddress(
            CreateAddressRequest(name = "Home", city = "Sydney", customerName = "Ann Lee", isoCountry = "AU", postalCode = "2000", region = "NSW", street = "1 George St")
        ).value!!
        val text = "text/plain".toMediaType()
        // The file part is passed as null, so the document exists with no file. This is what keeps
        // the purchase waiting as a request to review.
        val document = api.createDocument(mapOf("type" to "passport".toRequestBody(text), "endUserType" to "individual".toRequestBody(text)), null).value!!
        // A paid purchase is sent before the buy, so the false result checked below comes from the
        // papers and not from a missing purchase.
        koin.get<SendPurchase>().execute("2005", StubServer.paidToken("2005"))
        // The number goes in as a string and uses its first tariff's id. RegulationParams ties the
        // address, the end user and the single document to this buy.
        val bought = koin.get<BuyNumber>().execute(
            number.number.toString(), number.numberType, number.tariffs.first().id, number.provider,
            RegulationParams(address.id, endUser.id, listOf(document.id), "individual"), periodWithDaysMap = false
        )
        // false means the number is not owned yet; it stays as a purchase request.
        assertFalse(bought)
        number
    }

    @Test
    fun aWaitingRequestIsKeptAndCanBeTakenBackToItsPapers() {
        val number = requestRegulated()
        // The four constructor dependencies are resolved from Koin by their parameter types.
        val viewModel = NumberWithoutVerificationViewModel(koin.get(), koin.get(), koin.get(), koin.get())
        val events = mutableListOf<UiEvent>()
        // Every event is appended from the start, so the list indices checked below follow the
        // order in which events were sent.
        scope.launch { viewModel.events.collect { events += it } }

        // The requests reach the local table as the view model loads them.
        ScreenHost.await { db().getAllNumberRequests().size.takeIf { it == 1 } }
        // The number is passed with a leading plus, the same form the request in the event carries
        // (checked below).
        viewModel.onBackToVerificationButton("+${number.number}")

        // The cast fails the test if the first event is of any other type.
        val back = ScreenHost.await { events.firstOrNull() } as UiEvent.ToPurchaseRequestFailedPersonalData
        assertEquals("+${number.number}", back.request.number)
        // The view model also leaves the chosen request in
        // RegulationsRepository.numberPurchaseRequest, equal to the request in the event.
        assertEquals(back.request, koin.get<RegulationsRepository>().numberPurchaseRequest)

        viewModel.onSelectNewNumberButton()
        // Index 1 is the event after the request event. The repository's
        // goToSelectCountryRequested flag must be set along with it.
        assertEquals(UiEvent.ToSelectCountry, ScreenHost.await { events.getOrNull(1) })
        assertTrue(koin.get<NumbersRepository>().numberOnceConfig.goToSelectCountryRequested)
    }

    /**
     * The requests DAO, named in full because it is not imported.
     */
    private fun db() = koin.get<com.dorvorio.onphone.data.database.dao.NumberRequestsDao>()

    /**
     * Builds the sign-in info as a pre-sign-up pick. It holds the number with a leading plus, its
     * type, provider and tariffs, country US and no regulations; the other positional values are
     * null, false or empty.
     */
    private fun pick(number: NumberResponse) = AuthInfo(
        null, "+${number.number}", number.numberType, "US", Regulations(false, false), false, null, false,
        number.provider, emptyList(), false, false, number.tariffs
    )

    @Test
    fun thePickBeforeSignUpIsBoughtOnlyWithASubscriptionSlot() {
        val number = offer("US", NumberType.LOCAL)
        val appRepository = koin.get<AppRepository>()
        // The saved pick is what the use case reads when deciding whether to buy.
        appRepository.saveAuthInfo(pick(number))
        val useCase = koin.get<BuyOnboardingNumberUseCase>()

        // Without a subscription the use case reports no need to buy, and the account's numbers
        // stay empty.
        assertEquals(BuyOnboardingNumberState.NoNeedToBuyAuthNumber, runBlocking { useCase.execute() })
        assertTrue(runBlocking { koin.get<NumbersApi>().getNumbers().value!! }.isEmpty())

        // After a paid purchase is sent, the same call buys the saved number and returns Congrats
        // with it in the plus form.
        runBlocking { koin.get<SendPurchase>().execute("2002", StubServer.paidToken("2002")) }
        assertEquals(BuyOnboardingNumberState.Congrats("+${number.number}"), runBlocking { useCase.execute() })
        assertEquals(listOf("+${number.number}"), runBlocking { koin.get<NumbersApi>().getNumbers().value!!.map { it.number } })
        // The saved sign-in info is cleared once the number is bought.
        assertNull(appRepository.getAuthInfo())
    }
}
