/*
 * Shows SelectAcceptableDocBottomSheet on its own, built from its Args bundle, and reads its rows
 * back. The first test passes three documents and checks the title, the row labels, which row
 * carries the recommended mark, and that a tap hands the tapped document to onSelected. Labels are
 * the app's string for a document where it has one, and the server's name otherwise. The second
 * test checks that a long name containing brackets is shown with the app's string.
 */
package com.dorvorio.onphone.regulation

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.response.RegulationsResponse.Document.AcceptableDocument
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.ui.dialog.SelectAcceptableDocBottomSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The sheet in which the documents screen lets the user swap a required document for another
 * acceptable one, opened with the arguments DocumentRequiredFragment gives it.
 */
@RunWith(RobolectricTestRunner::class)
class AcceptableDocumentSheetTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Each test starts the app through ScreenHost; stopping Koin here lets the next test start it
     * again.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Only the name and type vary; the other three constructor arguments are null, null and an
     * empty list, so the rows under test differ only in these two.
     */
    private fun document(name: String, type: String) = AcceptableDocument(name, type, null, null, emptyList())

    @Test
    fun eachDocumentShowsTheAppsNameForItAndThePickedOneGoesBackUnchanged() {
        ScreenHost.startApp(app)
        val bill = document("Utility Bill", "utility_bill")
        val permit = document("Harbour permit", "other")
        val passport = document("Passport", "national_passport")
        // Fragment arguments can only be set before the fragment is added, so the bundle is
        // attached before ScreenHost.show.
        val sheet = SelectAcceptableDocBottomSheet().apply {
            arguments = bundleOf(
                SelectAcceptableDocBottomSheet.EXTRA_ARGS to
                    SelectAcceptableDocBottomSheet.Args("Choose a document", listOf(bill, permit, passport))
            )
        }
        // onSelected is replaced by a recorder, so every document the sheet passes back is kept,
        // in order.
        val picked = mutableListOf<AcceptableDocument>()
        sheet.onSelected = { picked += it }
        ScreenHost.show(sheet)

        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rvOptions)
        // findViewByPosition returns null for a row not yet laid out. Returning null from the
        // whole block at the first missing row makes await retry until all three rows exist.
        val rows = ScreenHost.await("three rows") {
            (0 until 3).map { list.layoutManager?.findViewByPosition(it) ?: return@await null }
        }
        assertEquals("Choose a document", sheet.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
        // A name the app has words for shows them; another shows as the server sent it.
        assertEquals(
            listOf(app.getString(R.string.utility_bill), "Harbour permit", app.getString(R.string.passport)),
            rows.map { it.findViewById<TextView>(R.id.titleText).text.toString() },
        )
        // Only the passport is marked as the recommended document.
        assertEquals(
            listOf(View.GONE, View.GONE, View.VISIBLE),
            rows.map { it.findViewById<View>(R.id.tvRecommended).visibility },
        )

        // Row 1 is the permit. Comparing the recorded list by equals shows the sheet passed back
        // that document itself rather than something built from its label.
        ScreenHost.click(rows[1])
        assertEquals(listOf(permit), picked)
        ScreenHost.assertNoFailures()
    }

    @Test
    fun aNameWithBracketsShowsTheAppsWordsForIt() {
        ScreenHost.startApp(app)
        // The type is "other", as for the permit above, so the different label comes from the name
        // alone.
        val id = document("National identity document (Cedula de identidad) for Panamanian citizens or residents", "other")
        val sheet = SelectAcceptableDocBottomSheet().apply {
            arguments = bundleOf(SelectAcceptableDocBottomSheet.EXTRA_ARGS to SelectAcceptableDocBottomSheet.Args("Choose a document", listOf(id)))
        }
        ScreenHost.show(sheet)

        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rvOptions)
        // A single document gives a single row at position 0.
        val row = ScreenHost.await("the row") { list.layoutManager?.findViewByPosition(0) }
        assertEquals(app.getString(R.string.national_identity_document_cedula_de_identidad_for_panamanian_citizens_or_residents),
            row.findViewById<TextView>(R.id.titleText).text.toString())
    }
}
