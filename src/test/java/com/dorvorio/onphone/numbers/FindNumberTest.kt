/*
 * Drives the number-finding view models directly and checks what they show and emit. Their
 * dependencies come from the Koin container that ScreenHost.join returns. Each test starts
 * collecting a view model's event flow on the main-immediate scope before acting, so events fired
 * by the action are recorded. ScreenHost.await then waits until its block yields a non-null value
 * and returns that value. The tests cover the country list and a country pick, finding a social
 * network by name, narrowing to a US area, the stock list with its search and purchase navigation,
 * and a number type with no stock.
 */
package com.dorvorio.onphone.numbers

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.usecase.GetSocialNetworkNumberByCountryCode
import com.dorvorio.onphone.ui.list.item.NumberItem
import com.dorvorio.onphone.ui.list.item.SelectNewNumberCountryItem
import com.dorvorio.onphone.ui.list.item.SocialNetworkItem
import com.dorvorio.onphone.ui.list.item.TextLabelItem
import com.dorvorio.onphone.viewmodel.OtherViewModel
import com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel
import com.dorvorio.onphone.viewmodel.SelectNumberViewModel
import com.dorvorio.onphone.viewmodel.SelectSocialNetworkViewModel
import com.dorvorio.onphone.viewmodel.SelectUSAreaViewModel
import com.google.gson.Gson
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
import com.dorvorio.onphone.testing.ScreenHost

/** Finding a number: countries, social networks, US areas and the stock, over stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FindNumberTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Dispatchers.Main.immediate starts each launched collector at once on the test thread, so it
     * is subscribed before the next statement fires an event; tearDown cancels the scope so no
     * collector outlives its test.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // Each test gets its own container here, and the view models below pull their dependencies
        // from it by type.
        koin = ScreenHost.join(context)
    }

    @After
    fun tearDown() {
        scope.cancel()
        // stopKoin clears the global Koin context after each test, so the next setUp does not meet
        // the previous container.
        stopKoin()
    }

    /**
     * The US local number type, the only type the stock list below is asked for.
     */
    private fun local() = CountryNumberType(NumberType.LOCAL, false, false, false, true, true)

    /**
     * Builds the US stock list view model; the tests never call a load method, so it starts
     * loading when it is constructed.
     */
    private fun selectNumber() = SelectNumberViewModel(
        koin.get(), "US", setOf(local()), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get()
    )

    @Test
    fun countriesComeFromTheServerWithThePopularOnesFirstAndAPickCarriesItsNumberTypes() {
        val viewModel = SelectNewNumberViewModel(koin.get(), koin.get(), koin.get(), koin.get(), koin.get())
        val events = mutableListOf<SelectNewNumberViewModel.Event>()
        // The collector is registered before onConnectionEnabled, which starts the country load.
        scope.launch { viewModel.eventsFlow.collect { events += it } }

        viewModel.onConnectionEnabled()
        // takeIf skips an empty list, so the wait lasts until the server's countries have arrived.
        val items = ScreenHost.await { viewModel.countryItemsLive.value?.takeIf { it.isNotEmpty() } }

        val codes = items.filterIsInstance<SelectNewNumberCountryItem>().map { it.countryCode }
        // The server's countries, the priority regions (US, GB, CA, AU) leading.
        assertEquals(listOf("US", "GB", "CA", "AU"), codes.take(4))
        // The rest of the list still holds the other server countries, for example NL and DE.
        assertTrue(codes.containsAll(listOf("NL", "DE")))
        // A text label heads the list, before any country row.
        assertTrue(items.first() is TextLabelItem)
        // The first country row is US, shown with its +1 dialling code.
        assertEquals("+1", items.filterIsInstance<SelectNewNumberCountryItem>().first().numberCode)

        // Clicking GB emits CountrySelected with GB and the number types listed for it, here
        // MOBILE and NATIONAL; comparing them as a set ignores their order.
        items.filterIsInstance<SelectNewNumberCountryItem>().first { it.countryCode == "GB" }.onClickAction()
        val picked = ScreenHost.await { events.filterIsInstance<SelectNewNumberViewModel.Event.CountrySelected>().firstOrNull() }
        assertEquals("GB", picked.isoCode)
        assertEquals(setOf(NumberType.MOBILE, NumberType.NATIONAL), picked.types.map { it.type }.toSet())
    }

    @Test
    fun aSocialNetworkIsFoundByNameAndItsNumbersComeFromTheServer() {
        val other = OtherViewModel(koin.get())
        val otherEvents = mutableListOf<OtherViewModel.OtherEvent>()
        scope.launch { other.events.collect { otherEvents += it } }
        // A known service name sends the user on to that service's screen. An unknown name falls
        // back to choosing a country, which arrives as the second event.
        other.findMatches("telegram")
        assertEquals(OtherViewModel.OtherEvent.ToSelectService("telegram"), ScreenHost.await { otherEvents.firstOrNull() })
        other.findMatches("no such messenger")
        assertEquals(OtherViewModel.OtherEvent.ToSelectCountry, ScreenHost.await { otherEvents.getOrNull(1) })

        val viewModel = SelectSocialNetworkViewModel("telegram", koin.get(), koin.get())
        viewModel.loadSocialNetworks()
        // Only the network that matches the name is listed.
        val items = ScreenHost.await { viewModel.items.value }
        assertEquals(listOf("Telegram"), items.map { (it as SocialNetworkItem).name })
        (items.single() as SocialNetworkItem).onClickAction()
        // The click on the single row publishes the chosen network, and its page id is checked.
        assertEquals("102", ScreenHost.await { viewModel.socialNetworks.value }.pageId)

        // The use case is invoked directly with a network and a country. Every GB number must
        // accept SMS, start with country code 44 and carry tariffs.
        val numbers = runBlocking { koin.get<GetSocialNetworkNumberByCountryCode>()("telegram", "GB") }
        assertTrue(numbers.isNotEmpty())
        assertTrue(numbers.all { it.canSMS && it.number.toString().startsWith("44") && it.tariffs.isNotEmpty() })
        // A country the network has no numbers for gives none.
        assertTrue(runBlocking { koin.get<GetSocialNetworkNumberByCountryCode>()("telegram", "CA") }.isEmpty())
    }

    @Test
    fun aUsAreaIsPickedFromTheBundledListAndNarrowsTheNumbersToIt() {
        // The areas are read with Gson from a list shipped in the app; the first entry stands for
        // all states.
        val areas = SelectUSAreaViewModel(0, context as Application, Gson())
        val events = mutableListOf<SelectUSAreaViewModel.UiEvent>()
        scope.launch { areas.eventFlow.collect { events += it } }
        assertTrue(areas.areas.value!!.first().isAllStates)

        // Filtering by the code 415 leaves a single area, California.
        areas.filter("415")
        val sanFrancisco = areas.areas.value!!.single()
        assertEquals("California", sanFrancisco.name)
        sanFrancisco.onClickAction()
        // The event's area is nullable, so !! fails the test if the pick sent none.
        val area = (ScreenHost.await { events.firstOrNull() } as SelectUSAreaViewModel.UiEvent.AreaSelected).area!!
        assertEquals(SelectNumberViewModel.SelectedUsArea(415, "California"), area)

        // Before an area is set, the stock holds no 1415 numbers, so a later list made only of
        // 1415 numbers can only come from the area filter.
        val numbers = selectNumber()
        val all = ScreenHost.await { numbers.numbers.value?.filterIsInstance<NumberItem>()?.takeIf { it.isNotEmpty() } }
        // Only the digits are compared, so formatting such as spaces or a leading + cannot affect
        // the prefix: country code 1 plus area 415 gives 1415.
        assertTrue(all.none { it.number.filter(Char::isDigit).startsWith("1415") })
        // Setting the area makes the view model reload its numbers.
        numbers.selectedArea.value = area
        val inArea = ScreenHost.await {
            // The check l != all skips the unfiltered list, which is still held until the reload
            // lands.
            numbers.numbers.value?.filterIsInstance<NumberItem>()?.takeIf { l -> l.isNotEmpty() && l != all }
        }
        assertTrue(inArea.all { it.number.filter(Char::isDigit).startsWith("1415") })
    }

    @Test
    fun theStockIsListedAndAPickGoesOnToPurchaseWithItsTariffs() {
        val viewModel = selectNumber()
        val events = mutableListOf<SelectNumberViewModel.Event>()
        scope.launch { viewModel.events.collect { events += it } }

        val states = mutableListOf<SelectNumberViewModel.State>()
        // observeForever records every state without a lifecycle owner, including the Loading
        // ones.
        viewModel.stateLiveData.observeForever { states += it }
        val items = ScreenHost.await { viewModel.numbers.value?.filterIsInstance<NumberItem>()?.takeIf { it.isNotEmpty() } }
        // Waits until the latest state is no longer Loading, then expects that state to be Idle.
        assertEquals(SelectNumberViewModel.State.Idle, ScreenHost.await { states.lastOrNull()?.takeIf { it != SelectNumberViewModel.State.Loading } })
        // In the US stock, every number starts with 1 and accepts SMS.
        assertTrue(items.all { it.number.filter(Char::isDigit).startsWith("1") && it.canSms })

        // The search keeps the numbers holding the typed digits.
        val wanted = items[3].number.filter(Char::isDigit).takeLast(5)
        // For example, a number ending in 12345 is searched as 12345 and only that row remains,
        // which requires that no other listed number holds those five digits.
        viewModel.onResult(wanted)
        assertEquals(listOf(items[3].number), viewModel.numbers.value!!.map { (it as NumberItem).number })

        // Clicking the fourth row navigates to purchase with the bare digits, the country and
        // tariffs of 30, 90 and 365 days.
        items[3].onClickAction()
        val event = ScreenHost.await { events.firstOrNull() } as SelectNumberViewModel.Event.NavigateToPurchase
        assertEquals(items[3].number.filter(Char::isDigit), event.phoneNumber)
        assertEquals("US", event.countryCode)
        assertEquals(listOf(30, 90, 365), event.tariffs.map { it.days })
    }

    @Test
    fun aCountryWithoutStockShowsNoItems() {
        // Asks for US MOBILE numbers, a type the stock has none of.
        val viewModel = SelectNumberViewModel(
            koin.get(), "US", setOf(CountryNumberType(NumberType.MOBILE, false, false, false, true, true)),
            koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get()
        )
        val states = mutableListOf<SelectNumberViewModel.State>()
        viewModel.stateLiveData.observeForever { states += it }
        // Looks for NoItems anywhere in the recorded history, not only as the latest state.
        ScreenHost.await { states.takeIf { SelectNumberViewModel.State.NoItems in it } }
        assertTrue(viewModel.numbers.value!!.isEmpty())
    }
}
