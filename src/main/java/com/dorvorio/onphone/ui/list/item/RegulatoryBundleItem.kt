/*
 * Lists one regulatory bundle as a tappable row labelled from its address, falling back to the
 * bundle's end-user id. Diffing treats any two bundle items as the same row. It decides whether a
 * row changed by comparing country code, address id, end-user id, documents and the address.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.SplitLayoutBinding
import com.dorvorio.onphone.domain.model.response.AddressResponse
import com.dorvorio.onphone.domain.model.response.RegulatoryBundlesResponse
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class RegulatoryBundleItem(
    val bundle: RegulatoryBundlesResponse,
    private val address: AddressResponse?,
    val onClickListener: (RegulatoryBundlesResponse) -> Unit,
) : BindableItem<SplitLayoutBinding>() {

    override fun getLayout(): Int = R.layout.item_choose_bundle

    override fun bind(
        viewBinding: SplitLayoutBinding,
        position: Int,
    ) {
        with(viewBinding) {
            // A tap hands this bundle to onClickListener.
            contentLayout.setOnClickListener { onClickListener.invoke(bundle) }

            // The first non-null of street, city, name and customerName wins, and a null address
            // goes straight to bundle.endUserId; only null values fall through to the next field.
            labelText.text = address?.street ?: address?.city ?: address?.name ?: address?.customerName ?: bundle.endUserId
        }
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        if (other !is RegulatoryBundleItem)
            return false

        // address is compared too, so a change only in address counts as changed content.
        return other.bundle.countryCode == bundle.countryCode && other.bundle.addressId == bundle.addressId
                && other.bundle.endUserId == bundle.endUserId && other.bundle.documents == bundle.documents
                && other.address == address
    }

    /**
     * Every RegulatoryBundleItem matches every other one here, so whether a row changed is left
     * entirely to hasSameContentAs.
     */
    override fun isSameAs(other: Item<*>) = other is RegulatoryBundleItem

    /**
     * The root is cast to ConstraintLayout first and fills two binding slots; id holds the failed
     * lookup so the exception message names the missing view.
     */
    override fun initializeViewBinding(view: View): SplitLayoutBinding {
        val layout = view as ConstraintLayout
        var id = R.id.itemChooseBundleDivider
        val divider = ViewBindings.findChildViewById<View>(view, id)
        if (divider != null) {
            id = R.id.itemChooseBundleText
            val labelText = ViewBindings.findChildViewById<TextView>(view, id)
            if (labelText != null) {
                return SplitLayoutBinding(layout, layout, divider, labelText)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
