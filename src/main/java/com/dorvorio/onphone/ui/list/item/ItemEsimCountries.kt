/*
 * Renders one region section of an eSIM country list: a header text from the region's name
 * resource and a nested recycler holding one country row per ISO code. Each row carries a flag
 * resource from PhoneNumberHelper, a display name and the code itself, and passes its clicks on to
 * the callback given to this item. The nested list is rebuilt from isoCodes on every bind.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.RecyclerListBinding
import com.dorvorio.onphone.domain.model.esim.Region
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters
import com.dorvorio.onphone.utils.extensions.getRegionNameRes
import com.dorvorio.onphone.utils.getCountryName
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class ItemEsimCountries(
    val region: Region,
    val isoCodes: List<String>,
    private val phoneNumberHelper: PhoneNumberHelper,
    val onClickAction: (CountryCodeItem) -> Unit
) :
    BindableItem<RecyclerListBinding>() {
    override fun getLayout() = R.layout.recycler_list

    /**
     * Delegates to equals, and this class defines none of its own, so the inherited one decides
     * whether the list treats two items as the same.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other == this
    }

    override fun bind(viewBinding: RecyclerListBinding, position: Int) {
        viewBinding.root.apply {
            viewBinding.run {
                emptyText.text = context.getString(region.getRegionNameRes())
                RecyclerBindingAdapters.bindItems(
                    itemCountriesRecycler,
                    isoCodes.map {
                        // The inner it belongs to the row's click lambda, not to map, so the
                        // callback receives the clicked CountryCodeItem; an empty isoCodes binds
                        // an empty list.
                        CountryCodeItem(
                            phoneNumberHelper.getFlagResourceId(it),
                            getCountryName(it),
                            it
                        ) { onClickAction(it) }
                    }
                )
            }

        }
    }

    override fun initializeViewBinding(view: View): RecyclerListBinding {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = R.id.itemCountriesRecycler
        val itemCountriesRecycler = ViewBindings.findChildViewById<RecyclerView>(view, id)
        if (itemCountriesRecycler != null) {
            id = R.id.regionHeader
            val emptyText = ViewBindings.findChildViewById<TextView>(view, id)
            if (emptyText != null) {
                // The root must be a ConstraintLayout or the cast throws, and the view found under
                // regionHeader becomes emptyText.
                return RecyclerListBinding(view as ConstraintLayout, itemCountriesRecycler, emptyText)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
