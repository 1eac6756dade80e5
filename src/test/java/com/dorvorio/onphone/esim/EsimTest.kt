/*
 * Exercises eSIM buying and browsing without screens: it builds view models by hand from Koin's
 * bindings and reads their flows, their LiveData and the server's state. recordIn launches a
 * collector in the view model's own scope, so events emitted later go into a list that the test
 * then awaits. buy marks one plan by its size on the select-plan view model and calls selectPlan.
 * The tests then tell a finished purchase, a top-up prompt and a purchase deferred until sign-in
 * apart by the events recorded and by the server's eSIM list. Other tests cover the country list,
 * the grouping of countries into regions with search, and the credits shown on the data plan
 * screen.
 */
package com.dorvorio.onphone.esim

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.managers.HomeTabHolder
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.data.repository.PriceRepository
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.CheckFailedNumberRequestUseCase
import com.dorvorio.onphone.domain.usecase.DeletePurchaseRequest
import com.dorvorio.onphone.domain.usecase.DeleteUserNumber
import com.dorvorio.onphone.domain.usecase.GetMessagesBadgeCountForNumbers
import com.dorvorio.onphone.domain.usecase.GetPrices
import com.dorvorio.onphone.domain.usecase.ObserveUserNumbers
import com.dorvorio.onphone.domain.usecase.SetNewSelection
import com.dorvorio.onphone.mode.DevUtils
import com.dorvorio.onphone.viewmodel.MyNumbersViewModel
import java.lang.reflect.Proxy
import com.dorvorio.onphone.data.network.api.EsimApi
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.model.esim.Region
import com.dorvorio.onphone.domain.model.response.esim.EsimResponse
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.testing.ScreenHost.await
import com.dorvorio.onphone.viewmodel.esim.EsimCountriesViewModel
import com.dorvorio.onphone.viewmodel.esim.EsimDataPlanViewModel
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.domain.model.HomeTab
import com.dorvorio.onphone.viewmodel.esim.EsimRegionalPlanViewModel
import com.dorvorio.onphone.viewmodel.esim.EsimSelectPlanViewModel
import com.dorvorio.onphone.viewmodel.esim.EsimSinglePlanViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.dorvorio.onphone.testing.ScreenHost

/** The eSIM jobs through the app's view models, use cases and repository over stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EsimTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // setUp only joins Koin, without screen modules or paid credits, so each test sets up the
        // state it needs.
        koin = ScreenHost.join(context)
    }

    @After
    fun tearDown() = stopKoin()

    private fun serverEsims(): List<EsimResponse> = runBlocking { koin.get<EsimApi>().getEsims().value!! }

    /**
     * Credits read through GetIdentity.onlyFromApi; the !! fails the test if no identity comes
     * back.
     */
    private fun credits() = runBlocking { koin.get<com.dorvorio.onphone.domain.usecase.GetIdentity>().onlyFromApi()!!.credits }

    private fun <T> Flow<T>.recordIn(vm: androidx.lifecycle.ViewModel): List<T> =
        mutableListOf<T>().also { list -> onEach { list += it }.launchIn(vm.viewModelScope) }

    /**
     * The eight koin.get() calls fill the rest of the constructor by type; cached and esimId
     * default to false and -1.
     */
    private fun selectPlanViewModel(country: String, cached: Boolean = false, esimId: Int = -1) = EsimSelectPlanViewModel(
        context as Application, country, cached, esimId, koin.get(), koin.get(), koin.get(), koin.get(),
        koin.get(), koin.get(), koin.get(), koin.get(),
    )

    /** Picks the plan of [sizeMb] on the select-plan screen and buys it. */
    private fun buy(vm: EsimSelectPlanViewModel, sizeMb: Int) {
        // Called first, as the screen would call it when online, so that planItems gets a value.
        vm.onConnectionEnabled()
        val plans = await(30000) { vm.planItems.value }
        // first fails the test if no plan of sizeMb is offered; the flag is set on the item itself
        // before selectPlan reads the selection.
        plans.first { it.plan.realSize == sizeMb }.isSelected = true
        vm.selectPlan()
    }

    @Test
    fun anEsimIsBoughtWithCreditsAtTheServersPrices() {
        ScreenHost.payCredits(koin)
        val vm = selectPlanViewModel("US")
        val events = vm.events.recordIn(vm)

        buy(vm, 500)

        val congrats = await(30000) { events.filterIsInstance<EsimSelectPlanViewModel.UiEvent.Congrats>().firstOrNull() }
        // amount is the chosen plan's size, written as a string.
        assertEquals("500", congrats.amount)
        // US data costs 450 credits a GB: the plans show the server's prices and 500 MB took 225.
        assertEquals(listOf(225, 450, 2250), vm.planItems.value!!.map { it.plan.price })
        // 700 less the 225 the 500 MB plan cost leaves 475.
        assertEquals(700 - 225, credits())
        val esim = serverEsims().single()
        assertEquals(listOf("US"), esim.countries)
        // remainingData equals the megabytes of the plan bought.
        assertEquals(500.0, esim.remainingData.toDouble(), 0.0)
    }

    /** The numbers screen's view model, which buys a plan chosen before sign-in once the credits cover it. */
    private fun myNumbersViewModel(): MyNumbersViewModel {
        val repo = koin.get<IUserNumbersRepository>()
        val badges = koin.get<AppDatabase>().badgesDao()
        // A java.lang.reflect.Proxy for GetContactsRepo on which every call returns null.
        val contacts = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GetContactsRepo::class.java)) { _, _, _ -> null } as GetContactsRepo
        // Most parameters come from Koin; the rest are built here from the same numbers
        // repository, badges DAO and API.
        return MyNumbersViewModel(
            IdentityFlow(koin.get()), ObserveUserNumbers(repo), koin.get(), koin.get(), koin.get(), koin.get(),
            DeleteUserNumber(repo), DeletePurchaseRequest(repo), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(),
            CheckFailedNumberRequestUseCase(koin.get(), koin.get(), koin.get()), koin.get(), koin.get(),
            DevUtils(context as Application), SetNewSelection(repo), GetMessagesBadgeCountForNumbers(badges),
            GetPrices(PriceRepository(koin.get<ServiceApi>())), contacts, BadgeRepository(badges), koin.get(),
            PhoneNumberHelper(context),
        )
    }

    @Test
    fun aPlanChosenBeforeSignInIsKeptAndBoughtOnceTheBuyerHasSignedIn() {
        // Koin is restarted signed out, replacing the container that setUp joined.
        stopKoin()
        koin = ScreenHost.join(context, signedIn = false)
        koin.get<AppPrefs>().setOnboardingCoins(700)
        val vm = selectPlanViewModel("US")
        val events = vm.events.recordIn(vm)

        buy(vm, 500)

        await(30000) { events.firstOrNull() }
        // The only event is the prompt to verify; nothing has been bought yet.
        assertEquals(listOf(EsimSelectPlanViewModel.UiEvent.VerificationMethod), events)
        val appRepository = koin.get<AppRepository>()
        // AppRepository keeps the chosen countries as pending eSIM info until sign-in.
        assertEquals(listOf("US"), appRepository.getAuthEsimInfo()!!.countries)

        ScreenHost.signUp(koin)
        ScreenHost.payCredits(koin)
        // The view model is only constructed, and the wait below shows that the pending purchase
        // follows from that.
        myNumbersViewModel()

        // Cleared pending info marks the purchase as done; takeIf keeps the wait going while the
        // info is still there.
        await(30000) { (appRepository.getAuthEsimInfo() == null).takeIf { it } }
        val esim = serverEsims().single()
        assertEquals(listOf("US"), esim.countries)
        assertEquals(500.0, esim.remainingData.toDouble(), 0.0)
    }

    @Test
    fun withTooFewCreditsTheBuyerIsSentToTopUp() {
        // There is no payCredits call here, so the balance does not cover the 225-credit plan.
        val vm = selectPlanViewModel("US")
        val events = vm.events.recordIn(vm)

        buy(vm, 500)

        await(30000) { events.firstOrNull() }
        assertEquals(listOf(EsimSelectPlanViewModel.UiEvent.EsimTopUp), events)
        // Nothing reaches the server.
        assertTrue(serverEsims().isEmpty())
    }

    @Test
    fun countriesAreTheServersAndAChoiceBecomesThePlanFilter() {
        val repository = koin.get<EsimRepository>()
        // Countries are loaded into the repository before the view model reads them.
        runBlocking { repository.getCountries() }
        val vm = EsimCountriesViewModel(false, repository, koin.get<PhoneNumberHelper>())
        val events = vm.events.recordIn(vm)

        // An empty filter lists every country the server offers, twelve of them.
        vm.filterItems("")
        val items = await(30000) { vm.countryItemsView.value }
        assertEquals(12, items.size)
        // The item's own listener is called, as a tap on Japan's row would call it.
        items.first { it.countryCode == "JP" }.selectedListener("JP", true)
        vm.addToPlan()

        assertEquals(EsimCountriesViewModel.CountriesEvent.SelectPlan("JP"), await(30000) { events.firstOrNull() })
        // The choice is also left in the repository as the plan filter.
        assertEquals(listOf("JP"), repository.filters)
    }

    @Test
    fun regionsCountTheServersCountriesAndASearchKeepsTheMatchingRegions() {
        val repository = koin.get<EsimRepository>()
        val vm = EsimSinglePlanViewModel(repository, koin.get(), koin.get())
        // Region items arrive asynchronously, and the wait skips an empty first value.
        val regions = await(30000) { vm.items.value?.takeIf { it.isNotEmpty() } }
        // Only the server's twelve countries are offered, each under its own region.
        assertEquals(listOf("US", "CA"), regions.first { it.region == Region.Americas }.isoCodes)
        assertEquals(12, regions.sumOf { it.isoCodes.size })
        // Europe holds six of the twelve countries.
        assertEquals(6, EsimRegionalPlanViewModel(repository, koin.get()).items.first { it.region == Region.Europe }.countriesCount)

        // The screen drops the first query the debounce lets through (the empty one it starts with).
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        // postSearchQuery suspends, hence runBlocking; this is the query that comes after the
        // empty one the screen drops.
        runBlocking { repository.postSearchQuery("japan") }

        // Only the one matching region remains, with Japan as its only country.
        val found = await(30000) { vm.items.value?.takeIf { it.size == 1 } }
        assertEquals(Region.Asia, found.single().region)
        assertEquals(listOf("JP"), found.single().isoCodes)
    }

    @Test
    fun theDataPlanScreenShowsTheSignedInUsersCredits() {
        ScreenHost.payCredits(koin)
        // The app's identity refresh fills the cache the screen reads.
        credits()
        val vm = EsimDataPlanViewModel(IdentityFlow(koin.get()), koin.get(), koin.get(), koin.get(), koin.get())
        // An empty observer keeps creditsView active, so its value is computed.
        vm.creditsView.observeForever { }

        assertEquals(700, await(30000) { vm.creditsView.value })
        // Building the data plan view model sets the home tab to Esim.
        assertEquals(HomeTab.Esim, koin.get<HomeTabHolder>().homeTab)
    }
}
