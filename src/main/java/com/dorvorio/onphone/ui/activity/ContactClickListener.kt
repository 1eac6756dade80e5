package com.dorvorio.onphone.ui.activity

import android.view.View
import com.dorvorio.onphone.ui.fragment.main.contacs.adapter.ContactViewHolder
import com.dorvorio.onphone.ui.list.item.ContactListItem

/**
 * The tap on a contact row of the contacts list (kind 3): the row's holder gets its contact.
 */
internal class ContactClickListener(
    private val kind: Int,
    private val contactViewHolder: ContactViewHolder,
    private val contactListItem: ContactListItem.ContactItem,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 3) contactViewHolder.onItemClick(contactListItem)
    }
}
