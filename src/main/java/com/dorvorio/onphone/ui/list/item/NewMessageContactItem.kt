/*
 * Binds one contact row in a new-message list. It shows the name and the phone number after it
 * passes through PhoneNumberFormatter, and calls onClick when the row is tapped.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View

import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.databinding.ViewItemBinding
import com.xwray.groupie.viewbinding.BindableItem

data class NewMessageContactItem(
    val name: String,
    val phoneNumber: String,
    val onClick: () -> Unit
) : BindableItem<ViewItemBinding>() {

    override fun getLayout(): Int = R.layout.item_new_message_contact

    override fun bind(viewBinding: ViewItemBinding, position: Int) {
        viewBinding.apply {
            titleText.text = name
            subtitleText.text = PhoneNumberFormatter.format(phoneNumber)
            // The listener is set on every bind, which replaces the one left from the item the
            // recycled view showed before.
            rootLayout.setOnClickListener {
                onClick()
            }
        }
    }

    override fun initializeViewBinding(view: View): ViewItemBinding = ViewItemBinding.bind(view)

    companion object {
        const val NO_VALUE = 0
    }
}
