/*
 * Covers the devices and sessions screen for a number signed in twice: first as a "web" device,
 * then as the app's own. devicesScreen opens the screen through the main graph, waits until the
 * current device and both rows are shown, then passes the fragment and its view to each test.
 * sheet<T>() waits for a bottom sheet of type T among the screen's child fragments and returns its
 * view once created. Results are checked on the server through devices() for session names and
 * lifetime() for the inactivity setting in days.
 */
package com.dorvorio.onphone.profile

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorvorio.onphone.R
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.ui.dialog.IfInactiveForBottomSheet
import com.dorvorio.onphone.ui.dialog.TerminateAllOtherSessionsBottomSheet
import com.dorvorio.onphone.ui.dialog.TerminateDeviceBottomSheet
import com.dorvorio.onphone.ui.list.item.DeviceItem
import com.xwray.groupie.GroupieAdapter
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Devices and sessions as the app's graph shows DeviceDataAndStorageFragment, over the server's devices. */
@RunWith(RobolectricTestRunner::class)
class DevicesScreenTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own random number and two
     * fresh sessions.
     */
    private val digits = "1650555" + (1000..9999).random()
    /**
     * Token of the app's own session; the web session's token is never kept.
     */
    private lateinit var token: String

    /** The same number signed in on a second device, "web", before the app's own ("test"). */
    @Before
    fun signIn() {
        ScreenHost.catchFailures()
        // A separate uuid and the name "web" make this a second device of the same account.
        ScreenHost.signIn(digits, uuid = "device-web-$digits", deviceName = "web")
        // The app's own sign-in comes last, so the app holds this session. Its device is named
        // "test", as the tests assert.
        token = ScreenHost.signIn(digits)
    }

    @After
    fun stop() {
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    /**
     * Names in the order the server lists them.
     */
    private fun devices() = JSONArray(StubServer.call("GET", "api/v1/users/devices", token = token).second)
        .let { list -> (0 until list.length()).map { list.getJSONObject(it).getString("name") } }

    private fun lifetime() =
        JSONObject(StubServer.call("GET", "api/v1/users/identity", token = token).second).getInt("devicesLifetimeInDays")

    /**
     * T is reified so filterIsInstance can pick the sheet and the wait message can name it; the
     * view is null until the sheet has been created.
     */
    private inline fun <reified T : DialogFragment> sheet(screen: Fragment): View = ScreenHost.await("the ${T::class.simpleName}") {
        screen.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.view
    }

    /** The screen as the app's main graph opens it, once it shows the current device and both sessions. */
    private fun devicesScreen(block: (Fragment, View) -> Unit) = ScreenHost.open(R.id.deviceDataAndStorageFragment, null) { activity, _ ->
        val screen = ScreenHost.shown(activity)
        val view = screen.requireView()
        // The container turns VISIBLE once the current device has loaded.
        ScreenHost.waitFor("the current device") { view.findViewById<View>(R.id.container).visibility == View.VISIBLE }
        // itemCount stays null until an adapter is set, so this waits for both the adapter and its
        // two rows.
        ScreenHost.waitFor("both devices listed") { rows(view) == 2 }
        block(screen, view)
    }

    private fun rows(view: View) = view.findViewById<RecyclerView>(R.id.rvDevices).adapter?.itemCount

    @Test
    fun theOtherSessionsAreTerminatedTogether() = devicesScreen { screen, view ->
        assertEquals("test", view.findViewById<TextView>(R.id.deviceName).text.toString())
        ScreenHost.click(view.findViewById(R.id.terminateButton))
        // Confirming in the sheet ends every session but the current one.
        ScreenHost.click(sheet<TerminateAllOtherSessionsBottomSheet>(screen).findViewById(R.id.textConfirm))
        ScreenHost.waitFor("one device left") { rows(view) == 1 }
        // On the server only the app's own session remains.
        assertEquals(listOf("test"), devices())
    }

    /** The sheet answers with its option; the session ended is the row's that was tapped. */
    @Test
    fun aRowsTerminateEndsThatSession() = devicesScreen { screen, view ->
        val list = view.findViewById<RecyclerView>(R.id.rvDevices)
        // The cast gives access to each row's DeviceItem and its name.
        val adapter = list.adapter as GroupieAdapter
        // first() throws if no row is named "web", failing the test at this point.
        val web = (0 until adapter.itemCount).first { (adapter.getItem(it) as DeviceItem).name == "web" }
        // Scrolling makes sure the row is bound, since its viewBinding stays null until then.
        list.scrollToPosition(web)
        ScreenHost.click(ScreenHost.await("the web row") { (adapter.getItem(web) as DeviceItem).viewBinding }.captionText)
        // Terminate in the sheet ends the session of the tapped row, not the current one.
        ScreenHost.click(sheet<TerminateDeviceBottomSheet>(screen).findViewById(R.id.textTerminate))
        ScreenHost.waitFor("one device left") { rows(view) == 1 }
        assertEquals(listOf("test"), devices())
    }

    @Test
    fun theInactivityLifetimeReachesTheServer() = devicesScreen { screen, view ->
        ScreenHost.click(view.findViewById(R.id.inactiveButton))
        // The sheet's startDate row sets seven days, as the lifetime check below confirms.
        ScreenHost.click(sheet<IfInactiveForBottomSheet>(screen).findViewById(R.id.startDate))
        ScreenHost.waitFor("a week kept") { lifetime() == 7 }
        ScreenHost.waitFor("the week shown") {
            // The screen's retention text must match the week's string resource exactly.
            view.findViewById<TextView>(R.id.retentionText).text == screen.getString(R.string.menu_device_data_storage_setting_aweek)
        }
        // The row that reads three months sets 90 days; the button takes a tap again 3 s after the last.
        ScreenHost.waitFor("the button back on") { view.findViewById<View>(R.id.inactiveButton).isEnabled }
        ScreenHost.click(view.findViewById(R.id.inactiveButton))
        // The sheet's contactPhone row is the one that reads three months.
        val row = sheet<IfInactiveForBottomSheet>(screen).findViewById<TextView>(R.id.contactPhone)
        assertEquals(screen.getString(R.string.menu_data_analytics_keep_data_for_three_month), row.text.toString())
        ScreenHost.click(row)
        ScreenHost.waitFor("three months kept") { lifetime() == 90 }
    }
}
