/*
 * Binds one option card that shows the option text and runs onClick when the card is tapped. It is
 * a plain class without isSameAs or hasSameContentAs overrides, so those checks fall back to
 * BindableItem's own behaviour.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View

import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.OptionItemBinding
import com.xwray.groupie.viewbinding.BindableItem

class OptionItem(
    val option: String,
    val onClick: () -> Unit
) : BindableItem<OptionItemBinding>() {

    override fun getLayout(): Int = R.layout.item_card_option

    override fun bind(viewBinding: OptionItemBinding, position: Int) {
        viewBinding.apply {
            messageText.text = option
            root.setOnClickListener { onClick() }
        }
    }

    override fun initializeViewBinding(view: View): OptionItemBinding = OptionItemBinding.bind(view)

    companion object {
        const val NO_VALUE = 0
    }
}
