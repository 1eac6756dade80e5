/*
 * Builds SelectCountryViewModel directly from libphonenumber through PhoneNumberHelper. It then
 * checks the listed items and the event that a row click emits. The collector starts before the
 * click, and ScreenHost.await polls until the event arrives.
 */
package com.dorvorio.onphone.signin

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.SelectCountryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.ScreenHost

/** Picking a country and its dial code from libphonenumber's regions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SelectCountryViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun listsRegionsByNameWithTheirDialCodesAndReportsThePick() {
        val helper = PhoneNumberHelper(context)
        // Because of the check below, the first argument ("CA") is the region left out of the
        // list.
        val viewModel = SelectCountryViewModel("CA", helper.phoneNumberUtil, helper)
        val items = viewModel.itemsView.value!!

        // The list must equal its own sorted copy, which proves it is ordered by name.
        assertEquals(items.map { it.name }.sorted(), items.map { it.name })
        assertTrue(items.none { it.isoCode == "CA" })
        val germany = items.single { it.isoCode == "DE" }
        // The dial code carries a leading plus.
        assertEquals("+49", germany.code)
        assertEquals("Germany", germany.name)

        val picked = mutableListOf<SelectCountryViewModel.CountryEvent>()
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { viewModel.eventsFlow.collect { picked += it } }
        germany.clickListener(germany)
        // The safe cast yields null for any other event type, so the wait continues until a
        // selection event arrives.
        val event = ScreenHost.await { picked.firstOrNull() as? SelectCountryViewModel.CountryEvent.CountrySelectedEvent }
        assertEquals("DE", event.selectedItem.isoCode)
        scope.cancel()
    }
}
