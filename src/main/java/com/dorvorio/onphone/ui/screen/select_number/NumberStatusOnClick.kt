/*
 * Click handler that passes the bound model's id to onSelect, giving the same result as the row
 * click handler.
 */
package com.dorvorio.onphone.ui.screen.select_number

import com.dorvorio.onphone.domain.model.SelectNumberItem

internal class NumberStatusOnClick(
    private val onSelect: (String) -> Unit,
    private val model: SelectNumberItem.SelectNumberItemModel,
) : () -> Unit {
    override fun invoke() {
        onSelect(model.id)
    }
}
