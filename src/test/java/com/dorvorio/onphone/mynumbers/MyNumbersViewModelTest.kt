/*
 * Drives MyNumbersViewModel against the app's Koin graph from ScreenHost.join and checks the list
 * items, request deletion, extend events and the purchase of an eSIM plan chosen before sign-up.
 * Each test first puts state on the server through the app's own use cases and API: credits
 * through SendPurchase, numbers through BuyNumber. It then builds the view model by hand in
 * viewModel() and polls its values with ScreenHost.await until the expected shape appears. setUp
 * makes the Koin context and an in-memory Room database for each test, and tearDown closes them.
 * That database's badge DAO backs both badge classes handed to the view model.
 */
package com.dorvorio.onphone.mynumbers

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.domain.model.RegulationParams
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.model.AuthEsimInfo
import com.dorvorio.onphone.data.repository.PriceRepository
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.request.CreateAddressRequest
import com.dorvorio.onphone.domain.model.request.EndUserRequest
import com.dorvorio.onphone.domain.model.response.NumberResponse
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.BuyNumber
import com.dorvorio.onphone.domain.usecase.CheckFailedNumberRequestUseCase
import com.dorvorio.onphone.domain.usecase.DeletePurchaseRequest
import com.dorvorio.onphone.domain.usecase.DeleteUserNumber
import com.dorvorio.onphone.domain.usecase.GetMessagesBadgeCountForNumbers
import com.dorvorio.onphone.domain.usecase.GetNumbers
import com.dorvorio.onphone.domain.usecase.GetPrices
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.domain.usecase.ObserveUserNumbers
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.domain.usecase.SetNewSelection
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.mode.DevUtils
import com.dorvorio.onphone.ui.list.item.MyNumberItem
import com.dorvorio.onphone.viewmodel.MyNumbersViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.ScreenHost

/**
 * The my-numbers list through MyNumbersViewModel as its Koin definition joins it, for a signed-up
 * user of stubs/server who owns a number and waits on a regulated one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyNumbersViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Main.immediate lets a collector launched from the test thread start at once, without waiting
     * for a dispatch, so it is already collecting before the click it must observe.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)
    private lateinit var koin: Koin
    /**
     * A fresh in-memory database per test, so badge rows never carry over from one test to the
     * next.
     */
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        koin = ScreenHost.join(context)
        // allowMainThreadQueries lets Room queries run on the test thread, which is Robolectric's
        // main thread.
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun tearDown() {
        // The scope is cancelled first, so the event collector stops before the database closes
        // and Koin is stopped.
        scope.cancel()
        db.close()
        stopKoin()
    }

    /**
     * Takes the first number the stock lists for the country and type, leaving the later filters
     * null; List.first() throws NoSuchElementException when the stock offers none.
     */
    private fun offer(country: String, type: NumberType): NumberResponse = runBlocking {
        koin.get<GetNumbers>().execute(country, setOf(CountryNumberType(type, false, false, false, true, true)), null, null, null).first()
    }

    /**
     * The arguments follow the constructor's order. Most come straight from Koin, but the use
     * cases over the user-numbers repository all share the one repo resolved here, and the badge
     * classes share this test's database.
     */
    private fun viewModel(): MyNumbersViewModel {
        val repo = koin.get<IUserNumbersRepository>()
        // A dynamic proxy whose every method returns null. A method with a primitive return type
        // would throw NullPointerException if the view model called it.
        val contacts = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GetContactsRepo::class.java)) { _, _, _ -> null } as GetContactsRepo
        return MyNumbersViewModel(
            IdentityFlow(koin.get()), ObserveUserNumbers(repo), koin.get(), koin.get(), koin.get(), koin.get(),
            DeleteUserNumber(repo), DeletePurchaseRequest(repo), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(),
            CheckFailedNumberRequestUseCase(koin.get(), koin.get(), koin.get()), koin.get(), koin.get(),
            DevUtils(context as Application), SetNewSelection(repo), GetMessagesBadgeCountForNumbers(db.badgesDao()),
            GetPrices(PriceRepository(koin.get<ServiceApi>())), contacts, BadgeRepository(db.badgesDao()), koin.get(),
            PhoneNumberHelper(context),
        )
    }

    /** Credits bought in the store, a local number bought with them and a regulated one sent with papers to review. */
    private fun ownAndRequest(): Pair<NumberResponse, NumberResponse> = runBlocking {
        // Product "2006" with a token StubServer marks as paid, so the credits are on the account
        // before the local number is bought.
        koin.get<SendPurchase>().execute("2006", StubServer.paidToken("2006"))
        val owned = offer("US", NumberType.LOCAL)
        // Passes the first tariff's id with periodWithDaysMap off, while BuyNumberTest passes a
        // tariff's days with the default.
        assertTrue(koin.get<BuyNumber>().execute(owned.number.toString(), owned.numberType, owned.tariffs.first().id,
            owned.provider, null, periodWithDaysMap = false))
        val regulated = offer("AU", NumberType.MOBILE)
        val api = koin.get<ServiceApi>()
        // The end user, address and document are made first because their ids go into
        // RegulationParams below.
        val endUser = api.createEndUser(
            EndUserRequest(fields = mapOf("first_name" to "Ann", "last_name" to "Lee", "birth_date" to "1990-01-01"), endUserType = "individual")
        ).value!!
        val address = api.createAddress(
            CreateAddressRequest(name = "Home", city = "Sydney", customerName = "Ann Lee", isoCountry = "AU", postalCode = "2000", region = "NSW", street = "1 George St")
        ).value!!
        val text = "text/plain".toMediaType()
        // The document carries only form parts and a null file.
        val document = api.createDocument(mapOf("type" to "passport".toRequestBody(text), "endUserType" to "individual".toRequestBody(text)), null).value!!
        // The result is not asserted: for a regulated number this files a purchase request, and
        // requestRefusedOnReview shows the call returning false.
        koin.get<BuyNumber>().execute(regulated.number.toString(), regulated.numberType, regulated.tariffs.first().id, regulated.provider,
            RegulationParams(address.id, endUser.id, listOf(document.id), "individual"), periodWithDaysMap = false)
        owned to regulated
    }

    @Test
    fun myNumbersListShowsTheRequestFirstThenTheOwnedNumberWithItsExpiry() {
        val (owned, regulated) = ownAndRequest()
        val vm = viewModel()

        // Polls until exactly two items are present, so a half-loaded list with only one item
        // never passes.
        val items = ScreenHost.await { vm.numberItems.value?.takeIf { it.size == 2 } }

        val request = items[0] as MyNumberItem.UserNumberRequestItem
        // Items show the number with a leading "+", while NumberResponse.number holds digits only,
        // so the prefix is dropped before comparing.
        assertEquals(regulated.number.toString(), request.number.removePrefix("+"))
        val number = items[1] as MyNumberItem.UserNumberItemNew
        assertEquals(owned.number.toString(), number.number.removePrefix("+"))
        assertNotNull(number.expiresAt)
        // The single owned number is expected to be the selected one.
        assertTrue(number.isSelected)
    }

    @Test
    fun aDeletedRequestLeavesTheListAndTheServer() {
        val (_, regulated) = ownAndRequest()
        val vm = viewModel()
        // singleOrNull gives null for zero or several requests, so await keeps polling until
        // exactly one shows.
        val request = ScreenHost.await { vm.numberItems.value?.filterIsInstance<MyNumberItem.UserNumberRequestItem>()?.singleOrNull() }

        // The item's number keeps its "+", and it is passed on exactly as the list shows it.
        vm.deletePurchasesRequest(request.number)
        ScreenHost.await { vm.numberItems.value?.takeIf { list -> list.none { it is MyNumberItem.UserNumberRequestItem } } }

        // The view model's list alone is not enough: the repository is asked again, so the request
        // must be gone on the server too.
        val left = runBlocking { koin.get<IUserNumbersRepository>().getUserNumberPurchasesRequests() }
        assertTrue(left.none { it.number.removePrefix("+") == regulated.number.toString() })
    }

    @Test
    fun tappingTheStatusOfANumberOffersItsTariffsToExtend() {
        val (owned, _) = ownAndRequest()
        val vm = viewModel()
        val events = mutableListOf<MyNumbersViewModel.Event>()
        // The collector is launched before the click, so an Event sent by it lands in events.
        scope.launch { vm.eventsFlow.collect { events += it } }
        val number = ScreenHost.await { vm.numberItems.value?.filterIsInstance<MyNumberItem.UserNumberItemNew>()?.singleOrNull() }

        // The status click is a function held by the item, called directly instead of through a
        // view.
        number.onStatusClickListener()
        val extend = ScreenHost.await { events.filterIsInstance<MyNumbersViewModel.Event.ExtendNumber>().firstOrNull() }

        assertEquals(owned.number.toString(), extend.number.removePrefix("+"))
        // The extend event must carry the offer's tariff ids in the same order.
        assertEquals(owned.tariffs.map { it.id }, extend.tariffs.map { it.id })
    }

    /**
     * An eSIM plan chosen before sign-up (EsimSelectPlanViewModel keeps it as AuthEsimInfo) is bought
     * by the view model once the identity's credits cover its price, and then forgotten.
     */
    @Test
    fun aPlanChosenBeforeSignUpIsBoughtOnceTheCreditsCoverIt() {
        runBlocking { koin.get<SendPurchase>().execute("2006", StubServer.paidToken("2006")) }
        val appRepository = koin.get<AppRepository>()
        // The plan is saved before the view model is built, so the view model finds it when it
        // starts.
        appRepository.saveAuthEsimInfo(AuthEsimInfo(1000, 450, listOf("US")))

        val vm = viewModel()

        // Returning null keeps await polling; true ends it once the saved plan has been cleared.
        ScreenHost.await { if (appRepository.getAuthEsimInfo() == null) true else null }
        val esims = runBlocking { koin.get<EsimRepository>().getEsimPlans() }
        // Exactly one eSIM plan exists, covering the saved countries.
        assertEquals(listOf(listOf("US")), esims.map { it.countries })
        assertEquals(3000, vm.credits.value)
    }

    @Test
    fun aPlanDearerThanTheCreditsStaysChosenAndUnbought() {
        // Product "2003" is the pack whose credits, 200, the wait below expects.
        runBlocking { koin.get<SendPurchase>().execute("2003", StubServer.paidToken("2003")) }
        val appRepository = koin.get<AppRepository>()
        appRepository.saveAuthEsimInfo(AuthEsimInfo(1000, 450, listOf("US")))

        val vm = viewModel()

        // The identity with the 200 credits bought has been handled.
        ScreenHost.await { vm.credits.value?.takeIf { it == 200 } }
        // Lets pending work run after the credits arrive, so any purchase the view model would
        // start has had its chance before the asserts.
        ScreenHost.settle()
        assertNotNull(appRepository.getAuthEsimInfo())
        // The plan is still saved and no eSIM was bought.
        assertTrue(runBlocking { koin.get<EsimRepository>().getEsimPlans() }.isEmpty())
    }
}
