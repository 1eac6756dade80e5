/*
 * Click action that flips the checkbox to the opposite of the item's stored isChecked value, but
 * only while the checkbox is enabled.
 */
package com.dorvorio.onphone.ui.list.item

import com.dorvorio.onphone.databinding.CheckBoxItemBinding

internal class DocumentAddInformationItemBindAction(
    private val binding: CheckBoxItemBinding,
    private val item: DocumentAddInformationItem
) : (() -> Unit) {
    override fun invoke() {
        if (binding.checkBox.isEnabled) {
            // The new state comes from item.isChecked, not from the checkbox's current state.
            binding.checkBox.isChecked = !item.isChecked
        }
    }
}
