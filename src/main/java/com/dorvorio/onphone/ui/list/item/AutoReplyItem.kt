/*
 * Renders one auto-reply row through Groupie: bind fills the name and body, marks the selected row
 * with a check icon and wires two callbacks. A row tap reports the id, and a reply-icon tap passes
 * the id, name and text for editing. Rows match by id, and content matches by data-class equality.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.AutoReplyItemBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

data class AutoReplyItem(
    val itemId: Int,
    val name: String,
    val text: String,
    val isSelected: Boolean,
    private val onEditClickListener: (Int, String, String) -> Unit,
    internal val onItemClickListener: (Int) -> Unit
) : BindableItem<AutoReplyItemBinding>() {


    override fun getLayout(): Int = R.layout.auto_reply_item
    override fun initializeViewBinding(view: View): AutoReplyItemBinding = AutoReplyItemBinding.bind(view)
    override fun bind(binding: AutoReplyItemBinding, position: Int) {
        // The spinner is hidden on each bind because a tap shows it, and a recycled view would
        // otherwise keep it.
        binding.progressBarAutoReply.isVisible = false
        binding.root.setOnClickListener {
            binding.progressBarAutoReply.isVisible = true
            onItemClickListener(itemId)
        }
        binding.name.text = name
        binding.bodyText.text = text
        binding.ivCheck.isInvisible = !isSelected
        binding.ivReply.setOnClickListener {
            onEditClickListener(itemId, name, text)
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return other is AutoReplyItem && other.itemId == itemId
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Equality covers every constructor property, the two listener lambdas included.
        return other == this
    }
}
