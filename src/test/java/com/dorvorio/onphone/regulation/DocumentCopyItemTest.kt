/*
 * Binds DocumentAddInformationItem to an inflated check_box_item view, as a list would, and taps
 * the row's root. An enabled row ends up ticked, both on its checkbox and in the item's isChecked.
 * A disabled row stays unticked in both.
 */
package com.dorvorio.onphone.regulation

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.CheckBoxItemBinding
import com.dorvorio.onphone.domain.model.item.RegulationDocument
import com.dorvorio.onphone.domain.model.response.RegulationsResponse.Document
import com.dorvorio.onphone.domain.model.response.RegulationsResponse.Document.AcceptableDocument
import com.dorvorio.onphone.ui.list.item.DocumentAddInformationItem
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The rows of the "copy these pages to" list of the document photo screen: a tap on a row ticks it
 * unless the row is disabled, as the row of the document being copied is.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentCopyItemTest {
    /**
     * Wrapping the application context in the app theme lets the layout's theme attributes resolve
     * when there is no activity.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.Theme_OnPhone)

    @After
    fun stop() = stopKoin()

    /**
     * Returns the item together with its binding, so a test can check both the item's state and
     * the view it drew.
     */
    private fun row(enabled: Boolean): Pair<DocumentAddInformationItem, CheckBoxItemBinding> {
        val passport = AcceptableDocument("Passport", "passport", null, null, emptyList())
        // The second argument is the enabled flag and the third is false. The RegulationDocument
        // pairs an Identity document with passport as its chosen document.
        val item = DocumentAddInformationItem(
            RegulationDocument(Document("Identity", "identity", listOf(passport)), passport), enabled, false,
        )
        // Inflated without a parent; bind is then called with position 0, as for the first row of
        // a list.
        val binding = CheckBoxItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.check_box_item, null))
        item.bind(binding, 0)
        return item to binding
    }

    @Test
    fun aTapTicksAnEnabledRowAndLeavesADisabledOneAsItWas() {
        val (enabled, enabledRow) = row(true)
        // performClick runs the root's click listener synchronously, so the state can be checked
        // right after it.
        enabledRow.root.performClick()
        assertTrue(enabledRow.checkBox.isChecked)
        assertTrue(enabled.isChecked)

        val (disabled, disabledRow) = row(false)
        disabledRow.root.performClick()
        assertFalse(disabledRow.checkBox.isChecked)
        assertFalse(disabled.isChecked)
    }
}
