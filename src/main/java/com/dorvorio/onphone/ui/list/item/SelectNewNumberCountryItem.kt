/*
 * Binds one country choice into a Groupie row that shows the country name, its flag drawable and a
 * number code, and passes a row tap to onClickAction. Rows are matched by countryCode, and a row
 * is redrawn unless the whole data class, click lambda included, is equal.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import androidx.annotation.DrawableRes
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.RowItemBinding
import com.dorvorio.onphone.utils.getCountryName
import com.bumptech.glide.Glide
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import java.util.Locale

data class SelectNewNumberCountryItem(
    val countryCode: String,
    val numberCode: String,
    @DrawableRes val flagRes: Int,
    val onClickAction: () -> Unit
) : BindableItem<RowItemBinding>() {
    override fun getLayout(): Int = R.layout.row_item

    override fun isSameAs(other: Item<*>): Boolean {
        return other is com.dorvorio.onphone.ui.list.item.SelectNewNumberCountryItem &&
                other.countryCode == countryCode
    }

    override fun hasSameContentAs(other: Item<*>): Boolean = other == this

    /**
     * The expression body returns the Unit result of the with block, which matches the overridden
     * bind.
     */
    override fun bind(binding: RowItemBinding, position: Int) = with(binding) {
        // The code is lowercased with the root locale before lookup, e.g. "US" becomes
        // "us".
        descriptionText.text = getCountryName(countryCode.lowercase(Locale.ROOT))
        val context = root.context
        Glide.with(context)
            .load(flagRes)
            .into(iconImage)
        valueText.apply {
            text = numberCode
        }
        root.setOnClickListener { onClickAction() }
    }

    override fun initializeViewBinding(view: View) = RowItemBinding.bind(view)

    companion object{
        const val ZERO = 0
    }


}
