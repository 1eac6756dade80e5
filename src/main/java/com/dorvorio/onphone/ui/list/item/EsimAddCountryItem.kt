/*
 * Shows a checkable country row with a flag, the country name and a checkbox, and reports each
 * check change with the country code through selectedListener. selected is mutable state kept on
 * the item. bind copies it into the checkbox, and SelectedChangeListener writes the checkbox state
 * back into it before calling the listener. Because of that round trip, a recycled row shows the
 * right state again. A tap on the label toggles the checkbox and goes through the same path. Rows
 * are matched by countryCode.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.CheckableItemBinding
import com.dorvorio.onphone.utils.getCountryName
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

data class EsimAddCountryItem(
    val countryCode: String,
    val flagRes: Int,
    var selected: Boolean,
    val selectedListener: (String, Boolean) -> Unit
) : BindableItem<CheckableItemBinding>() {

    override fun getLayout(): Int = R.layout.checkable_item

    override fun hasSameContentAs(other: Item<*>): Boolean {
        if (other is EsimAddCountryItem) {
            // selected and flagRes are not compared, so an item whose only change is one of these
            // is not rebound.
            return other.countryCode == countryCode && other.selectedListener == selectedListener
        }
        return false
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return other is EsimAddCountryItem && other.countryCode == countryCode
    }

    override fun bind(binding: CheckableItemBinding, position: Int) {
        Glide.with(binding.root.context).load(flagRes).into(binding.icon)
        val countryName = countryCode.getCountryName()
        val label = binding.label
        label.text = countryName
        val checkBox = binding.checkBox
        // The old listener must be detached first, or setting isChecked on a recycled view would
        // fire the previous item's listener and report a change the user never made.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = selected
        // A new listener is attached on every bind, pointing at this item, so changes update this
        // item's selected flag.
        checkBox.setOnCheckedChangeListener(SelectedChangeListener(this))
        label.setOnClickListener {
            // The label toggles the checkbox instead of setting selected directly, so the state
            // update and the callback happen in one place, the checked-change listener.
            checkBox.isChecked = !checkBox.isChecked
        }
    }

    // Looks up the child views by ID and reports the first one that is missing.
    override fun initializeViewBinding(view: View): CheckableItemBinding {
        var viewId = R.id.countryCheckBox
        val checkBox = ViewBindings.findChildViewById<AppCompatCheckBox>(view, viewId)
        if (checkBox != null) {
            viewId = R.id.countryName
            val label = ViewBindings.findChildViewById<MaterialTextView>(view, viewId)
            if (label != null) {
                viewId = R.id.delimiter
                val divider = ViewBindings.findChildViewById<View>(view, viewId)
                if (divider != null) {
                    viewId = R.id.ivFlag
                    val icon = ViewBindings.findChildViewById<ImageView>(view, viewId)
                    if (icon != null) {
                        // The root must be a ConstraintLayout. The divider is required for the
                        // binding even though bind never uses it.
                        val layout = view as ConstraintLayout
                        return CheckableItemBinding(layout, checkBox, label, divider, icon)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
