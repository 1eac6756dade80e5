/*
 * A Groupie row for one autofill option. bind sets its text, colour, optional icon and selected
 * look, and a tap runs AutoFillOptionClick. Selection lives in the shared AutofillSelectionState
 * object, not in the item, so every bound row reads and writes the same index.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ItemAutoFillOptionBinding
import com.dorvorio.onphone.ui.dialog.AutofillSelectionState
import com.dorvorio.onphone.ui.dialog.BottomSheetAutofillUserDataDialog
import com.xwray.groupie.viewbinding.BindableItem

class AutoFillOptionItem(
    private val option: BottomSheetAutofillUserDataDialog.AutofillOption,
    @DrawableRes private val iconRes: Int? = null,
) : BindableItem<ItemAutoFillOptionBinding>() {

    companion object {
        /** Marks the row at [position] as the chosen option and clears the others. */
        fun selectOption(binding: ItemAutoFillOptionBinding, position: Int) {
            // Deselects every binding ever added in bind, including recycled ones, then selects
            // this one.
            AutofillSelectionState.items.forEach { it.root.isSelected = false }
            binding.root.isSelected = true
            // hasChanged is true only when the position differs from the previous selection;
            // tapping the selected row again sets it false.
            AutofillSelectionState.hasChanged = AutofillSelectionState.selectedIndex != position
            AutofillSelectionState.selectedIndex = position
        }
    }

    override fun getLayout(): Int = R.layout.item_auto_fill_option

    override fun bind(viewBinding: ItemAutoFillOptionBinding, position: Int) {
        val textView = viewBinding.root
        // Every bind appends, so a rebound view can appear in the list more than once.
        AutofillSelectionState.items.add(viewBinding)
        textView.text = option.text
        // An option without a colour falls back to text_white.
        textView.setTextColor(textView.context.getColor(option.colorId ?: R.color.text_white))
        // The selected look is recomputed from the shared index on each bind, so a recycled view
        // does not keep another row's selection.
        textView.isSelected = AutofillSelectionState.selectedIndex == position
        textView.setOnClickListener { AutoFillOptionClick(this, viewBinding, position)() }
        iconRes?.let {
            textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(textView.context, it), null, null, null)
        }
    }

    override fun initializeViewBinding(view: View): ItemAutoFillOptionBinding = ItemAutoFillOptionBinding.bind(view)
}
