/*
 * Shows a paywall splash row. bind loads the image through Glide, wires a click on it and sets
 * both texts. initializeViewBinding builds the ItemTitleImageBinding by hand from item_title_image
 * and throws a NullPointerException that names the first missing view.
 */
package com.dorvorio.onphone.ui.list.item.paywallpager

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ItemTitleImageBinding
import com.dorvorio.onphone.utils.extensions.setThrottledClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.xwray.groupie.viewbinding.BindableItem

class PaywallSplashItem(
    @DrawableRes private val imageRes: Int,
    @StringRes private val titleRes: Int,
    @StringRes private val subtitleRes: Int,
    private val onClick: (() -> Unit)? = null
) : BindableItem<ItemTitleImageBinding>() {

    override fun getLayout() = R.layout.item_title_image

    override fun bind(viewBinding: ItemTitleImageBinding, position: Int) {
        viewBinding.run {
            iconImage.let {
                // Glide.with(view) scopes the load to that view's lifecycle, and into() replaces
                // any earlier request on the same ImageView, so a recycled row does not keep
                // loading a previous image; CenterInside shrinks the drawable to fit without
                // cropping and never enlarges it.
                Glide.with(it).load(imageRes).transform(CenterInside()).into(it)
                // The listener is set on every bind, so it replaces the one from a previous item;
                // with a null onClick the image still takes the click but nothing happens.
                it.setThrottledClickListener {
                    onClick?.invoke()
                }
            }
            subtitleText.setText(titleRes)
            titleText.setText(subtitleRes)
        }
    }

    override fun initializeViewBinding(view: View): ItemTitleImageBinding {
        var missingId = R.id.splash_screen_icon
        val iconImage = ViewBindings.findChildViewById<ImageView>(view, R.id.splash_screen_icon)
        if (iconImage != null) {
            missingId = R.id.splash_screen_subtitle
            val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.splash_screen_subtitle)
            if (titleView != null) {
                missingId = R.id.splash_screen_title
                val subtitleView = ViewBindings.findChildViewById<TextView>(view, R.id.splash_screen_title)
                if (subtitleView != null) {
                    return ItemTitleImageBinding(view, iconImage, titleView, subtitleView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
