/*
 * Restart callback capturing a number item model, its display name and a selection callback; each
 * invoke calls NumberRaw with all three in that order.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.runtime.Composer
import com.dorvorio.onphone.domain.model.SelectNumberItem

internal class NumberRawRestart(
    private val model: SelectNumberItem.SelectNumberItemModel,
    private val name: String,
    private val onSelect: (String) -> Unit,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        NumberRaw(model, name, onSelect)
    }
}
