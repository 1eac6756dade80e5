/*
 * Shows one static row that pairs an icon with a title, both given as resource ids. The item has
 * no listeners and no diffing overrides, so bind only loads the two resources into the shared
 * image-and-text layout.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ItemImageTextBinding
import com.xwray.groupie.viewbinding.BindableItem

data class BatteryOptimizationItem(
    @DrawableRes private val drawableRes: Int,
    @StringRes private val stringRes: Int,
) : BindableItem<ItemImageTextBinding>() {

    override fun getLayout(): Int = R.layout.item_image_text

    override fun bind(binding: ItemImageTextBinding, position: Int) {
        binding.titleText.setText(stringRes)
        binding.iconImage.setImageResource(drawableRes)
    }

    override fun initializeViewBinding(view: View): ItemImageTextBinding {
        return ItemImageTextBinding.bind(view)
    }
}
