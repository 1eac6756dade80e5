/*
 * Acts as a click callback that, when invoked, marks the option at its stored position as selected
 * in the given view binding.
 */
package com.dorvorio.onphone.ui.list.item

import com.dorvorio.onphone.databinding.ItemAutoFillOptionBinding

class AutoFillOptionClick(
    private val item: AutoFillOptionItem,
    private val binding: ItemAutoFillOptionBinding,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        AutoFillOptionItem.selectOption(binding, position)
    }
}
