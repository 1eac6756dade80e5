/*
 * Restart callback capturing a modifier, a number item model and a selection callback; each invoke
 * calls NumberStatus with them in that order.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.dorvorio.onphone.domain.model.SelectNumberItem

internal class NumberStatusRestart(
    private val modifier: Modifier,
    private val model: SelectNumberItem.SelectNumberItemModel,
    private val onSelect: (String) -> Unit,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        NumberStatus(modifier, model, onSelect)
    }
}
