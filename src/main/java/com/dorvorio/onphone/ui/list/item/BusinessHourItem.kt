/*
 * Shows one weekday's opening hours as a two-line row: bind looks up the day's name in a string
 * array and writes the time range below it, greying both lines when the day is off.
 * initializeViewBinding builds the binding by hand from the item_business_hour views.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.MaterialTextPairBinding
import com.google.android.material.textview.MaterialTextView
import com.xwray.groupie.viewbinding.BindableItem

data class BusinessHourItem(
    val day: Int,
    val from: String,
    val to: String,
    val isEnabled: Boolean,
    val onClick: () -> Unit
) : BindableItem<MaterialTextPairBinding>() {

    override fun getLayout(): Int = R.layout.item_business_hour

    override fun bind(viewBinding: MaterialTextPairBinding, position: Int) {
        with(viewBinding) {
            val days = root.context.resources.getStringArray(R.array.weekdays)
            // The index is day minus one, so day 1 reads the first array entry; a day outside 1 to
            // the array size throws.
            val title = days[day - 1] // day is 1-based

            titleText.text = title
            titleText.isEnabled = isEnabled

            // With from "09:00" and to "17:00" this gives "09:00 - 17:00".
            val subtitle = "$from - $to"
            subtitleText.text = subtitle
            subtitleText.isEnabled = isEnabled
            root.setOnClickListener { onClick() }
        }
    }

    override fun initializeViewBinding(view: View): MaterialTextPairBinding {
        var id = R.id.tvDay
        val titleText = ViewBindings.findChildViewById<MaterialTextView>(view, id)
        if (titleText != null) {
            id = R.id.tvTime
            val subtitleText = ViewBindings.findChildViewById<MaterialTextView>(view, id)
            if (subtitleText != null) {
                return MaterialTextPairBinding(view as ConstraintLayout, titleText, subtitleText)
            }
        }
        // id still holds the lookup that failed, so the message names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
