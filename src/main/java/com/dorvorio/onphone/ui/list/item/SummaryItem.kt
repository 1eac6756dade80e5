/*
 * Shows a summary card whose title, subtitle and amount strings are displayed exactly as given,
 * with no formatting. Neither isSameAs nor hasSameContentAs is overridden, so list diffing falls
 * back to BindableItem's defaults. The binding needs four child views under a MaterialCardView
 * root.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.CardSummaryBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.xwray.groupie.viewbinding.BindableItem

class SummaryItem(
    private val title: String, private val subtitle: String, private val amount: String
) : BindableItem<CardSummaryBinding>() {

    override fun getLayout(): Int = R.layout.card_summary

    /**
     * amount arrives as ready-made text; any currency or number formatting must happen before the
     * item is built.
     */
    override fun bind(viewBinding: CardSummaryBinding, position: Int) {
        viewBinding.also {
            it.titleText.text = title
            it.subtitleText.text = subtitle
            it.valueText.text = amount
        }
    }

    // Looks up the child views by ID and reports the first one that is missing.
    override fun initializeViewBinding(view: View): CardSummaryBinding {
        // Lookup order is delimiter, amount, subtitle, title. If tvSubtitle and tvTitle are both
        // missing, the error names tvSubtitle, because the search stops there.
        var viewId = R.id.delimiter
        val divider = ViewBindings.findChildViewById<View>(view, viewId)
        if (divider != null) {
            viewId = R.id.tvAmount
            val amount = ViewBindings.findChildViewById<MaterialTextView>(view, viewId)
            if (amount != null) {
                viewId = R.id.tvSubtitle
                val subtitle = ViewBindings.findChildViewById<MaterialTextView>(view, viewId)
                if (subtitle != null) {
                    viewId = R.id.tvTitle
                    val title = ViewBindings.findChildViewById<MaterialTextView>(view, viewId)
                    if (title != null) {
                        // The root must be a MaterialCardView, and the divider is part of the
                        // binding even though bind never uses it.
                        return CardSummaryBinding(view as MaterialCardView, divider, title, amount, subtitle)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
