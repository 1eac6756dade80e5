/*
 * Groupie row showing one string, with a click handler on the text view only. The row's identity
 * and content both depend on str alone.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.TextPairBinding2
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class ItemSimple(
    val str: String,
    val onClick: () -> Unit = {}
) : BindableItem<TextPairBinding2>() {

    override fun getLayout() = R.layout.text_pair_2

    // Two items with equal str count as the same item with the same content even when their
    // onClick differs, so the diff skips rebinding and the old click handler stays attached.
    override fun isSameAs(other: Item<*>): Boolean {
        return (other is ItemSimple && this.str == other.str)
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return (other is ItemSimple && this.str == other.str)
    }

    override fun bind(viewBinding: TextPairBinding2, position: Int) {
        with(viewBinding) {
            with(subtitleText) {
                text = this@ItemSimple.str
                // Only subtitleText is clickable, not the whole row.
                setOnClickListener { onClick() }
            }
        }
    }

    override fun initializeViewBinding(view: View): TextPairBinding2 =
        TextPairBinding2.bind(view)
}
