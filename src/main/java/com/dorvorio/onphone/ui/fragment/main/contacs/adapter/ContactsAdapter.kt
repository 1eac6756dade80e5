/*
 * Shows a RecyclerView list that mixes section headers and contacts through BaseListAdapter. The
 * diff callback matches contacts by id and headers by title or title resource, and compares
 * contents with equality. getItemViewType maps contacts to 0 and headers to titleViewType,
 * onCreateItemViewHolder turns that type back into a holder, and onBindItem dispatches on the
 * holder class and casts the item to the matching subtype. Contact rows load an avatar with Glide,
 * set and ellipsize the name, and attach a click listener.
 */
package com.dorvorio.onphone.ui.fragment.main.contacs.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ContactItemBinding
import com.dorvorio.onphone.databinding.ContactTitleItemBinding
import com.dorvorio.onphone.ui.activity.ContactClickListener
import com.dorvorio.onphone.ui.adapter.BaseListAdapter
import com.dorvorio.onphone.ui.adapter.DiffCallback
import com.dorvorio.onphone.ui.list.item.ContactListItem
import com.dorvorio.onphone.utils.extensions.ellipsizeIfNeeded
import com.bumptech.glide.Glide

internal class ContactsAdapter(
    private val onItemClick: (ContactListItem.ContactItem) -> Unit,
) : BaseListAdapter<ContactListItem>(
    diffCallback = DiffCallback(
        itemsTheSame = { oldItem, newItem ->
            when (oldItem) {
                is ContactListItem.ContactItem -> {
                    // A contact keeps its identity by contact.id, so a renamed contact with the
                    // same id is rebound in place after contentsTheSame reports a change.
                    newItem is ContactListItem.ContactItem && oldItem.contact.id == newItem.contact.id
                }
                is ContactListItem.HeaderItem -> {
                    // Either field matching is enough: two headers that both have a null title
                    // count as the same item even when their titleRes values differ.
                    newItem is ContactListItem.HeaderItem &&
                            (oldItem.title == newItem.title || oldItem.titleRes == newItem.titleRes)
                }
            }
        },
        contentsTheSame = { oldItem, newItem -> oldItem == newItem },
    ),
) {

    // Only needs to differ from 0, which is the contact row type.
    private val titleViewType: Int = 1

    override fun onCreateItemViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Type 0 is a contact row; every other value, including titleViewType, inflates a header.
        return if (viewType == 0) {
            val binding = ContactItemBinding.inflate(inflater, parent, false)
            ContactViewHolder(
                binding = binding,
                onItemClick = onItemClick,
            )
        } else {
            val binding: ContactTitleItemBinding =
                ContactTitleItemBinding.inflate(inflater, parent, false)

            HeaderViewHolder(binding)
        }
    }

    override fun getItemViewType(item: ContactListItem): Int {
        return when (item) {
            is ContactListItem.ContactItem -> 0
            is ContactListItem.HeaderItem -> {
                titleViewType
            }
        }
    }

    // Both checks run in turn; the casts rely on getItemViewType having produced a holder that
    // matches the item, or they throw ClassCastException.
    override fun onBindItem(holder: RecyclerView.ViewHolder, item: ContactListItem) {
        if (holder is HeaderViewHolder) {
            with(receiver = item as ContactListItem.HeaderItem) {
                // titleRes wins over title; when both are null setText is not called, so a
                // recycled view keeps its previous text.
                if (item.titleRes != null) {
                    holder.binding.title.setText(item.titleRes)
                } else if (item.title != null) {
                    holder.binding.title.setText(item.title)
                }
            }
        }

        if (holder is ContactViewHolder) {
            with(receiver = item as ContactListItem.ContactItem) {
                val photoUri = contact.photoUri

                // Both branches load into the same view with circleCrop; a new Glide request on
                // that target replaces any pending load from the holder's previous item.
                if (photoUri != null) {
                    Glide.with(holder.binding.avatarImage)
                        .load(photoUri)
                        .circleCrop()
                        .into(holder.binding.avatarImage)
                } else {
                    Glide.with(holder.binding.avatarImage)
                        .load(R.drawable.ic_default_contact)
                        .circleCrop()
                        .into(holder.binding.avatarImage)
                }

                holder.binding.titleText.text = contact.fullName
                // Runs after the text is set, since it works on the current text.
                holder.binding.titleText.ellipsizeIfNeeded()

                // Set on every bind so a recycled holder's click refers to the item bound now.
                holder.binding.root.setOnClickListener(
                    ContactClickListener(
                        3,
                        contactViewHolder = holder,
                        contactListItem = item,
                    )
                )
            }
        }
    }
}
