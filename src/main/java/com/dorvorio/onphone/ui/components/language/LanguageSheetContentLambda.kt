/*
 * Captures the arguments of one SelectLanguageBottomSheet call so that the same call can be
 * repeated later with the same values. Invoking it with a Composer draws the sheet again through
 * that composer.
 */
package com.dorvorio.onphone.ui.components.language

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import com.dorvorio.onphone.domain.model.LanguageItem

import kotlinx.collections.immutable.ImmutableList

// Recompose-scope lambda: re-invokes SelectLanguageBottomSheet with the captured arguments.
internal class LanguageSheetContentLambda(
    private val items: ImmutableList<LanguageItem>,
    private val selectedItem: LanguageItem,
    private val selectedIndex: Int,
    private val onItemSelected: (LanguageItem) -> Unit,
    private val onDismiss: () -> Unit,
    private val modifier: Modifier,
    private val `$changed`: Int
) {
    @Composable
    operator fun invoke(`$composer`: Composer, `$changed`: Int) {
        // Passes the stored flags with the lowest bit set, run through updateChangedFlags, rather
        // than the flags given to invoke.
        SelectLanguageBottomSheet(
            items,
            selectedItem,
            selectedIndex,
            onItemSelected,
            onDismiss,
            modifier,
            `$composer`,
            updateChangedFlags(this.`$changed` or 0b0001)
        )
    }
}
