/*
 * Groupie card showing either the chosen country name or a change control. An empty countryName
 * shows only the change view, and any other value shows only the name. The change click calls
 * onChangeClickListener, which does nothing by default.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import androidx.core.view.isVisible
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.CardTextBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class EsimAvailableCountryItem(
    val countryName: String,
    val onChangeClickListener: () -> Unit = {}
) : BindableItem<CardTextBinding>() {

    override fun getLayout() = R.layout.card_text

    // Identity and content checks both use equals on the whole item, so the diff treats the item
    // as a single unit.
    override fun isSameAs(other: Item<*>): Boolean = (other == this)

    override fun hasSameContentAs(other: Item<*>): Boolean = (other == this)

    override fun bind(binding: CardTextBinding, position: Int) {
        with(binding) {
            with(countryName) {
                // For example, "" hides countryText and shows changeView, while a name such as
                // "France" is shown and changeView is hidden.
                if (isEmpty()) {
                    countryText.isVisible = false
                    changeView.isVisible = true
                } else {
                    changeView.isVisible = false
                    countryText.isVisible = true
                    countryText.text = this@with
                }
            }
            // The listener is attached in both cases, but a view hidden with isVisible = false is
            // GONE and cannot be tapped.
            changeView.setOnClickListener { onChangeClickListener() }
        }
    }

    override fun initializeViewBinding(view: View): CardTextBinding =
        CardTextBinding.bind(view)
}
