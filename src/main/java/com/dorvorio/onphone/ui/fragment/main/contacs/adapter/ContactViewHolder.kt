package com.dorvorio.onphone.ui.fragment.main.contacs.adapter

import androidx.recyclerview.widget.RecyclerView
import com.dorvorio.onphone.databinding.ContactItemBinding
import com.dorvorio.onphone.ui.list.item.ContactListItem

/** A contact row of [ContactsAdapter]; a tap hands its contact to [onItemClick]. */
internal class ContactViewHolder(
    val binding: ContactItemBinding,
    val onItemClick: (ContactListItem.ContactItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root)

/** A header row (a surname's initial) of [ContactsAdapter]. */
internal class HeaderViewHolder(
    val binding: com.dorvorio.onphone.databinding.ContactTitleItemBinding,
) : RecyclerView.ViewHolder(binding.root)
