/*
 * Opens the countries tab of number buying in the app through ScreenHost and checks its rows and
 * where a pick leads. The test writes the two remote JSON lists into the app's files folder before
 * start, because the country list waits for them. It then finds the country list by walking the
 * view tree, asserts that a United States row shows "+1", clicks the United Kingdom row and
 * expects selectNumberFragment with isoCode "GB".
 */
package com.dorvorio.onphone.numbers

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.testing.ScreenHost.await
import com.dorvorio.onphone.testing.ScreenHost
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The countries tab of number buying, as the app's navigation graph opens it, over stubs/server.
 * GetAvailableCountries waits for the remote lists in the Firebase Storage bucket (the stand-in's
 * local folder): the test puts them there, as the host would hold them.
 */
@RunWith(RobolectricTestRunner::class)
class CountriesTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stopKoin()

    private fun lists(view: View): List<RecyclerView> = when (view) {
        is ViewGroup -> listOfNotNull(view as? RecyclerView) + (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theCountriesTabListsTheServersCountriesAndAPickOpensItsNumbers() {
        // The files must exist before startApp; the folder is made first, because writeText does
        // not create it.
        File(app.filesDir, "firebase-storage").apply {
            mkdirs()
            File(this, "not_regulated_countries.json").writeText("[\"US\", \"GB\"]")
            File(this, "social_networks_android.json").writeText(ScreenHost.SOCIAL_NETWORKS)
        }
        val screens = ScreenHost.startApp(app)
        // selectedItem 0 opens the countries tab.
        screens.open(R.id.selectNewNumberCountryFragment, bundleOf("selectedItem" to 0)) { activity, nav ->
            val root = screens.shown(activity).requireView()
            // More than two items means countries have loaded; the wait allows up to 30 seconds.
            val countries = await(30000) { lists(root).lastOrNull()?.takeIf { (it.adapter?.itemCount ?: 0) > 2 } }
            // The popular countries lead, under their label.
            val rows = (0 until countries.childCount).map { texts(countries.getChildAt(it)) }
            // Passing the rows as the message shows what was laid out if no row matches.
            assertTrue(rows.toString(), rows.any { it.contains("United States") && it.contains("+1") })

            // Only bound children are searched, so first() throws if the United Kingdom row is not
            // laid out.
            val britain = (0 until countries.childCount).map(countries::getChildAt)
                .first { texts(it).contains("United Kingdom") }
            screens.click(britain)
            await(30000) { nav.currentDestination?.takeIf { it.id == R.id.selectNumberFragment } }
            assertEquals("GB", nav.currentBackStackEntry?.arguments?.getString("isoCode"))
            screens.assertNoFailures()
        }
    }
}
