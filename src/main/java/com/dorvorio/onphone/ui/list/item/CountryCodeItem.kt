/*
 * Shows a country as a row with a flag loaded by Glide and the country name, and passes the whole
 * item to clickListener when the row is tapped. Rows are identified by code alone, although the
 * code is never displayed. Content equality compares the image, name, code and callback. The
 * binding is assembled from three child views looked up by id, and any one of them missing makes
 * it throw.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.FrameTextBinding
import com.bumptech.glide.Glide
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class CountryCodeItem(
    val imageResId: Int,
    val name: String,
    val code: String,
    val clickListener: (CountryCodeItem) -> Unit
) : BindableItem<FrameTextBinding>() {

    override fun getLayout(): Int = R.layout.frame_text

    override fun hasSameContentAs(other: Item<*>): Boolean {
        if (other is CountryCodeItem) {
            return other.imageResId == imageResId &&
                    other.name == name &&
                    other.code == code &&
                    other.clickListener == clickListener
        }
        return false
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return other is CountryCodeItem && other.code == code
    }

    override fun bind(binding: FrameTextBinding, position: Int) {
        // The item itself is passed, so the callback can read its code, name and image without a
        // lookup.
        binding.rootLayout.setOnClickListener { clickListener.invoke(this) }
        // Glide loads the drawable resource asynchronously into the flag view, bound to the
        // lifecycle of the row's context.
        Glide.with(binding.rootLayout.context).load(imageResId).into(binding.iconImage)
        binding.titleText.text = name
    }

    // Looks up the child views by ID and reports the first one that is missing.
    override fun initializeViewBinding(view: View): FrameTextBinding {
        // The lookup order is frame, then name, then flag. The frame container is required even
        // though bind only touches the flag and name views.
        var viewId = R.id.countryFlagContainer
        val frame = ViewBindings.findChildViewById<FrameLayout>(view, viewId)
        if (frame != null) {
            viewId = R.id.countryName
            val titleText = ViewBindings.findChildViewById<TextView>(view, viewId)
            if (titleText != null) {
                viewId = R.id.ivFlag
                val iconImage = ViewBindings.findChildViewById<ImageView>(view, viewId)
                if (iconImage != null) {
                    return FrameTextBinding(view as ConstraintLayout, frame, titleText, iconImage)
                }
            }
        }
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
