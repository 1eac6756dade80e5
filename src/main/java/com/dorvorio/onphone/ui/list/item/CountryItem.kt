/*
 * Shows one country row with its flag, name and dial code, and reports a tap by handing the whole
 * item to clickListener. bind loads the flag through Glide from a resource id. isSameAs ties
 * identity to isoCode while hasSameContentAs compares every field. initializeViewBinding assembles
 * the binding from four required child views.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ListItemBinding
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

data class CountryItem(
    val flagRes: Int,
    val name: String,
    val code: String,
    val isoCode: String,
    val clickListener: (CountryItem) -> Unit,
) : BindableItem<ListItemBinding>() {

    override fun getLayout(): Int = R.layout.item_country

    override fun bind(
        viewBinding: ListItemBinding,
        position: Int,
    ) {
        with(viewBinding) {
            // Passing this@CountryItem rather than one field lets the listener read any of the
            // item's values.
            rootLayout.setOnClickListener { clickListener(this@CountryItem) }
            // Glide loads the drawable resource id flagRes into iconView, so the image may appear
            // after bind returns.
            Glide.with(rootLayout.context).load(flagRes).into(iconView)
            subtitleText.text = name
            titleText.text = code
        }
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        if (other is CountryItem) {
            // clickListener is compared by equality, which for lambdas is reference identity, so
            // the same country built with a new lambda counts as changed content.
            return other.flagRes == this.flagRes && other.name == this.name && other.code == this.code && other.isoCode == this.isoCode && other.clickListener == this.clickListener
        } else {
            return false
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        // Two items with the same isoCode are the same row even if their name or code differs.
        return other is CountryItem && other.isoCode == this.isoCode
    }

    override fun initializeViewBinding(view: View): ListItemBinding {
        var id = R.id.countryDialCode
        val titleText = ViewBindings.findChildViewById<MaterialTextView>(view, id)
        if (titleText != null) {
            id = R.id.countryName
            val subtitleText = ViewBindings.findChildViewById<MaterialTextView>(view, id)
            if (subtitleText != null) {
                id = R.id.delimiter
                val divider = ViewBindings.findChildViewById<View>(view, id)
                if (divider != null) {
                    id = R.id.ivFlag
                    val iconView = ViewBindings.findChildViewById<ImageView>(view, id)
                    if (iconView != null) {
                        val layout = view as ConstraintLayout
                        return ListItemBinding(layout, titleText, subtitleText, divider, iconView)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
