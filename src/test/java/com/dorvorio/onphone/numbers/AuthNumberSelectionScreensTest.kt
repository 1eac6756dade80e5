/*
 * Opens the pre-sign-up number selection screens through ScreenHost and checks where each pick
 * navigates and with which arguments. The tests find views by walking the view tree with lists,
 * which collects every RecyclerView, and texts, which collects every TextView's text. They poll
 * with await, click through ScreenHost and end with assertNoFailures. The country and service
 * screens need two JSON files in the app's files folder before start. The US-area test builds its
 * own small nav graph, in which AuthNumbersStandIn holds the graph-scoped SelectNumberViewModel
 * that the area screen must update.
 */
package com.dorvorio.onphone.numbers

import kotlinx.coroutines.runBlocking
import com.dorvorio.onphone.domain.usecase.GetNumbers
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph
import androidx.navigation.NavType
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.fragment
import androidx.navigation.navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.await
import com.dorvorio.onphone.ui.fragment.auth.number.selection.AuthSelectUSAreaFragment
import com.dorvorio.onphone.viewmodel.SelectNumberViewModel
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * The number selection before sign-up (the auth graph's country and US-area screens) as the app's
 * navigation opens them, over stubs/server.
 */
@RunWith(RobolectricTestRunner::class)
class AuthNumberSelectionScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stopKoin()

    /**
     * Pre-order walk: a list comes before the lists nested inside it, so lastOrNull() picks the
     * deepest or last one laid out.
     */
    private fun lists(view: View): List<RecyclerView> = when (view) {
        is ViewGroup -> listOfNotNull(view as? RecyclerView) + (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Each TextView gives its text, and other groups are searched depth-first, so a row's texts
     * keep their on-screen nesting order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Writes both remote lists into filesDir/firebase-storage and returns that folder;
     * CountriesTabTest notes that GetAvailableCountries waits for them.
     */
    private fun remoteLists() = File(app.filesDir, "firebase-storage").apply {
        mkdirs()
        File(this, "not_regulated_countries.json").writeText("[\"US\", \"GB\"]")
        File(this, "social_networks_android.json").writeText(ScreenHost.SOCIAL_NETWORKS)
    }

    @Test
    fun aCountryPickedBeforeSignUpOpensTheAuthNumberListForIt() {
        remoteLists()
        val screens = ScreenHost.startApp(app)
        // Before sign-up the app holds no tokens: the server lists the countries and their numbers all the same.
        screens.koin.get<IWriteCredentialsRepository>().removeTokens()
        assertTrue(runBlocking { screens.koin.get<GetNumbers>()
            .execute("US", setOf(CountryNumberType(NumberType.LOCAL, false, false, false, true, true)), null, null, null) }.isNotEmpty())
        // selectedItem 0 opens the countries tab; the second test passes 1 for services.
        screens.open(R.id.authSelectNewNumberCountryFragment, bundleOf("selectedItem" to 0)) { activity, nav ->
            // The auth number list is a screen of the click loop, out of the build: a plain one stands there.
            ((nav.graph.findNode(R.id.auth_select_number_graph) as NavGraph).findNode(R.id.authSelectNumberFragment)
                as FragmentNavigator.Destination).setClassName(Fragment::class.java.name)
            val root = screens.shown(activity).requireView()
            // More than two items means real countries have arrived, not just headers; the wait
            // allows 30 seconds.
            val countries = await(30000) { lists(root).lastOrNull()?.takeIf { (it.adapter?.itemCount ?: 0) > 2 } }
            // Only laid-out children are searched, so the "United Kingdom" row must be among the
            // rows the list has bound; first() throws otherwise.
            val britain = (0 until countries.childCount).map(countries::getChildAt)
                .first { texts(it).contains("United Kingdom") }
            screens.click(britain)
            await(30000) { nav.currentDestination?.takeIf { it.id == R.id.authSelectNumberFragment } }
            val args = nav.currentBackStackEntry!!.arguments!!
            assertEquals("GB", args.getString("isoCode"))
            // A country pick sends an empty serviceName, not null.
            assertEquals("", args.getString("serviceName"))
            screens.assertNoFailures()
        }
    }

    @Test
    fun theSelectedItemArgumentOpensTheServicesTabAndAServiceOpensItsCountriesForSignUp() {
        remoteLists()
        val screens = ScreenHost.startApp(app)
        screens.open(R.id.authSelectNewNumberCountryFragment, bundleOf("selectedItem" to 1)) { activity, nav ->
            val root = screens.shown(activity).requireView()
            val toolbar = root.findViewById<Toolbar>(R.id.toolbar)
            // The toolbar title switching to the services string shows that the selectedItem
            // argument took effect.
            ScreenHost.waitFor("the services tab's title") { toolbar.title == app.getString(R.string.select_service) }
            // settle runs inside the poll so the pager can lay out its pages. ViewPager2's own
            // RecyclerView is its direct child, so the filter drops the pager and keeps the lists
            // on its pages.
            val whatsApp = await(30000) {
                screens.settle()
                lists(root).filter { it.parent !is ViewPager2 }.flatMap { list -> (0 until list.childCount).map(list::getChildAt) }
                    .firstOrNull { texts(it).contains("WhatsApp") }
            }
            screens.click(whatsApp)
            await(30000) { nav.currentDestination?.takeIf { it.id == R.id.selectCountrySocialNetworkFragment } }
            val args = nav.currentBackStackEntry!!.arguments!!
            assertEquals("WhatsApp", args.getString("serviceName"))
            // A service picked before sign-up must mark the country screen as part of auth.
            assertTrue(args.getBoolean("isAuth"))
            screens.assertNoFailures()
        }
    }

    /** Holds the auth graph's SelectNumberViewModel as AuthSelectNumberFragment (a click-loop screen) does. */
    class AuthNumbersStandIn : Fragment() {
        /**
         * The owner is the auth_select_number_graph back stack entry, so the view model is scoped
         * to that graph, with "US" and LOCAL numbers as its parameters; the test relies on the
         * area screen writing to this same instance.
         */
        val viewModel: SelectNumberViewModel by activityViewModel(
            ownerProducer = { findNavController().getBackStackEntry(R.id.auth_select_number_graph) },
            parameters = { parametersOf("US", listOf(CountryNumberType(NumberType.LOCAL, false, false, false, true, true))) },
        )

        /**
         * An empty FrameLayout is enough, as the test only needs the view model.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            FrameLayout(inflater.context)
    }

    @Suppress("DEPRECATION")
    @Test
    fun aUsAreaSearchedAndPickedReachesTheAuthNumberList() {
        val screens = ScreenHost.startApp(app)
        val host = screens.open(R.id.auth_select_number_graph) {
            navigation(R.id.auth_select_number_graph, R.id.authSelectNumberFragment) {
                fragment<AuthNumbersStandIn>(R.id.authSelectNumberFragment) {}
                fragment<AuthSelectUSAreaFragment>(R.id.authSelectUSAreaFragment) {
                    argument("selectedAreaCode") { type = NavType.IntType; defaultValue = 0 }
                }
            }
        }
        val nav = host.navController
        val numbers = await { host.childFragmentManager.primaryNavigationFragment as? AuthNumbersStandIn }.viewModel
        nav.navigate(R.id.authSelectUSAreaFragment, bundleOf("selectedAreaCode" to 0))
        ScreenHost.settle()
        val root = await { (host.childFragmentManager.primaryNavigationFragment as? AuthSelectUSAreaFragment)?.view }
        // All areas heads the list and the areas follow it, each in a row of its own.
        await(15000) { lists(root).firstOrNull()?.takeIf { it.childCount > 1 } }
        val search = root.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        // submit is false, so the list is filtered as the query text changes; the wait below
        // expects exactly one matching item.
        search.setQuery("415", false)
        val areas = await(15000) { lists(root).firstOrNull()?.takeIf { it.adapter?.itemCount == 1 } }
        // Settles before getChildAt(0), so the filtered row is bound and laid out.
        ScreenHost.settle()
        val area = areas.getChildAt(0)
        assertTrue(texts(area).toString(), texts(area).containsAll(listOf("415", "California")))
        screens.click(area)
        await { nav.currentDestination?.takeIf { it.id == R.id.authSelectNumberFragment } }
        // The pick must reach the shared view model as area 415 in California.
        assertEquals(SelectNumberViewModel.SelectedUsArea(415, "California"), numbers.selectedArea.value)
        screens.assertNoFailures()
    }
}
