/*
 * Click handler that passes the bound model's id to onSelect, so the caller learns which item was
 * chosen.
 */
package com.dorvorio.onphone.ui.screen.select_number

import com.dorvorio.onphone.domain.model.SelectNumberItem

internal class NumberRawOnClick(
    private val onSelect: (String) -> Unit,
    private val model: SelectNumberItem.SelectNumberItemModel,
) : () -> Unit {
    override fun invoke() {
        onSelect(model.id)
    }
}
