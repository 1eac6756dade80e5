/*
 * Shows one paywall row from three resource ids. bind resolves and sets the image and both texts
 * on an ItemSimpleBinding, and initializeViewBinding builds that binding by hand from the inflated
 * item_simple view. Groupie calls initializeViewBinding once per inflated view and bind on every
 * reuse, so bind sets or clears each view it touches.
 */
package com.dorvorio.onphone.ui.list.item.paywallpager

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ItemSimpleBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Groupie row with an optional image and two texts, inflated from item_simple. All three values are
 * resource ids, so they are resolved against the current configuration at bind time.
 */
class PaywallImageTextItem(
    @DrawableRes private val imageRes: Int?,
    @StringRes private val titleRes: Int,
    @StringRes private val subtitleRes: Int
) : BindableItem<ItemSimpleBinding>() {

    override fun getLayout() = R.layout.item_simple

    override fun bind(viewBinding: ItemSimpleBinding, position: Int) {
        viewBinding.run {
            // A page without an image leaves the image view empty.
            if (imageRes != null) iconImage.setImageResource(imageRes) else iconImage.setImageDrawable(null)
            subtitleText.setText(titleRes)
            titleText.setText(subtitleRes)
        }
    }

    override fun initializeViewBinding(view: View): ItemSimpleBinding {
        // missingId always holds the id of the view about to be looked up, so when a lookup fails
        // the exception below names the first absent view; for example, a layout lacking
        // tvTitlePaywall reports that id.
        var missingId = R.id.ivPaywall
        val iconImage = ViewBindings.findChildViewById<ImageView>(view, R.id.ivPaywall)
        if (iconImage != null) {
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.llTitlePaywall)
            missingId = R.id.tvSubtitlePaywall
            val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.tvSubtitlePaywall)
            if (titleText != null) {
                missingId = R.id.tvTitlePaywall
                val subtitleText = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitlePaywall)
                if (subtitleText != null) {
                    // The root is cast to LinearLayout, so a different root type in item_simple
                    // fails here with ClassCastException rather than with the NullPointerException
                    // below.
                    return ItemSimpleBinding(view as LinearLayout, iconImage, titleText, subtitleText)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
