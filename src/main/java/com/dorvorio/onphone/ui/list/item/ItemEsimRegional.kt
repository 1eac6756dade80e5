/*
 * Shows one eSIM region as a list row with a red region icon, the region's name and its country
 * count; a click on the row reports the region to the callback. bind picks the icon with a when on
 * the region, while the label always comes from the region's name resource. equals, hashCode and
 * toString are written out over region, count and callback, and isSameAs relies on that equals.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ItemEsimRegionalBinding
import com.dorvorio.onphone.domain.model.esim.Region
import com.dorvorio.onphone.utils.extensions.getRegionNameRes
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class ItemEsimRegional(
    val region: Region,
    val countriesCount: Int,
    val onClickAction: (Region) -> Unit
) :
    BindableItem<ItemEsimRegionalBinding>() {

    /**
     * Pairs a drawable with a string resource for one region; only bind builds it.
     */
    private class RegionIconLabel(@DrawableRes val iconRes: Int, @StringRes val labelRes: Int)

    override fun getLayout() = R.layout.item_esim_regional

    override fun isSameAs(other: Item<*>): Boolean {
        return other == this
    }

    override fun hashCode(): Int {
        // Mixes the fields that equals compares; an Int hashes to itself, so a region hash h with
        // 12 countries gives h * 31 + 12 before the callback hash is folded in.
        var r = region.hashCode()
        r = r * 31 + countriesCount.hashCode()
        r = r * 31 + onClickAction.hashCode()

        return r
    }

    override fun bind(viewBinding: ItemEsimRegionalBinding, position: Int) {
        val regionRes = region.getRegionNameRes()
        // Africa, Americas, Asia and Europe get their own icons; every other region value falls
        // through to the world icon.
        val regionRedIcons = when (region) {
            Region.Africa -> RegionIconLabel(R.drawable.info_icons_red_africa, regionRes)
            Region.Americas -> RegionIconLabel(R.drawable.info_icons_red_americas, regionRes)
            Region.Asia -> RegionIconLabel(R.drawable.info_icons_red_asia, regionRes)
            Region.Europe -> RegionIconLabel(R.drawable.info_icons_red_europe, regionRes)
            else -> RegionIconLabel(R.drawable.info_icons_red_world, regionRes)
        }
        viewBinding.root.apply {
            viewBinding.apply {
                // Set on the root view, so the whole row is clickable.
                setOnClickListener { onClickAction(region) }
                iconImage.setImageResource(regionRedIcons.iconRes)
                titleText.text = context.getString(regionRedIcons.labelRes)
                // The count is shown as plain digits, so 12 countries appears as 12.
                subtitleText.text = countriesCount.toString()
            }
        }
    }

    override fun initializeViewBinding(view: View): ItemEsimRegionalBinding {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = R.id.esimRegionName
        val titleText = ViewBindings.findChildViewById<TextView>(view, id)
        if (titleText != null) {
            id = R.id.esimRegionalCountriesCount
            val subtitleText = ViewBindings.findChildViewById<TextView>(view, id)
            if (subtitleText != null) {
                id = R.id.esimRegionalCountriesLabel
                val captionText = ViewBindings.findChildViewById<TextView>(view, id)
                if (captionText != null) {
                    id = R.id.regionIcon
                    val iconImage = ViewBindings.findChildViewById<ImageView>(view, id)
                    if (iconImage != null) {
                        // The root must be a ConstraintLayout or the cast throws; captionText is
                        // bound, but bind leaves it untouched.
                        return ItemEsimRegionalBinding(
                            iconImage,
                            titleText,
                            subtitleText,
                            captionText,
                            view as ConstraintLayout
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ItemEsimRegional) return false

        if (region != other.region) return false

        if (countriesCount != other.countriesCount) return false

        // The callback takes part, so items built with different callback instances may compare
        // unequal.
        if (onClickAction != other.onClickAction) return false

        return true
    }
    override fun toString(): String {
        return "ItemEsimRegional(region=$region, countiesCount=$countriesCount, onClickAction=$onClickAction)"
    }

}
