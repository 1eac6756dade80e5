/*
 * Shows a paywall row with a required image and two texts whose sizes can be overridden per item.
 * initializeViewBinding builds an ItemSizedBinding by hand from item_sized. bind runs on every
 * reuse and sets the image, then the text sizes from configuration if it is present, then the
 * texts.
 */
package com.dorvorio.onphone.ui.list.item.paywallpager

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ItemSizedBinding
import com.xwray.groupie.viewbinding.BindableItem

class PaywallSizedItem(
    @DrawableRes private val imageRes: Int,
    @StringRes private val titleRes: Int,
    @StringRes private val subtitleRes: Int,
    val configuration: PaywallPagerConfiguration? = null
) : BindableItem<ItemSizedBinding>() {

    override fun getLayout() = R.layout.item_sized

    override fun bind(viewBinding: ItemSizedBinding, position: Int) {
        viewBinding.run {
            iconImage.setImageResource(imageRes)
            subtitleText.let {
                // titleSize and subtitleSize are dimension resource ids, and getDimension returns
                // them already converted to pixels for this display, so COMPLEX_UNIT_PX applies
                // them without scaling a second time; for example, a 16sp dimension at density 3
                // and font scale 1 becomes 48px and is set as 48px.
                configuration?.run {
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleText.resources.getDimension(titleSize))
                    it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimension(subtitleSize))
                }
                titleText.setText(titleRes)
                it.setText(subtitleRes)
            }
        }
    }

    override fun initializeViewBinding(view: View): ItemSizedBinding {
        var missingId = R.id.imStartPaywall
        val iconImage = ViewBindings.findChildViewById<ImageView>(view, R.id.imStartPaywall)
        if (iconImage != null) {
            // Here the title container is required, so its absence reports llTitlePaywall even
            // though the container itself is not kept in the binding.
            missingId = R.id.llTitlePaywall
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.llTitlePaywall) != null) {
                missingId = R.id.tvSubtitleStartPaywall
                val subtitleText = ViewBindings.findChildViewById<TextView>(view, R.id.tvSubtitleStartPaywall)
                if (subtitleText != null) {
                    missingId = R.id.tvTitleStartPaywall
                    val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitleStartPaywall)
                    if (titleText != null) {
                        // The root must be a ConstraintLayout or this cast throws
                        // ClassCastException.
                        return ItemSizedBinding(view as ConstraintLayout, iconImage, subtitleText, titleText)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
