/*
 * Renders MessageListItem2 rows in the messages list, inflating message_item and filling each
 * row's title, preview line, unread marker, avatar, date and click handler. Diffing treats two
 * rows as the same item when their ids match or when both use the bundled team avatar asset, and
 * as unchanged only when they are equal. bindViewHolder builds the preview in stages: a file-type
 * label first, then an attachment or code message that can replace it, then the raw text as a last
 * resort.
 */
package com.dorvorio.onphone.ui.fragment.main.messages.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.MessageItemBinding
import com.dorvorio.onphone.ui.activity.ActivityClickListener
import com.dorvorio.onphone.ui.adapter.BaseListAdapter
import com.dorvorio.onphone.ui.adapter.DiffCallback
import com.dorvorio.onphone.ui.list.item.MessageListItem2
import com.dorvorio.onphone.utils.bindingadapter.ImageBindingAdapter
import com.dorvorio.onphone.utils.extensions.containsCode
import com.dorvorio.onphone.utils.extensions.extractCodes
import com.dorvorio.onphone.utils.extensions.hide
import com.dorvorio.onphone.utils.extensions.show
import java.net.URLConnection

class MessagesAdapter : BaseListAdapter<MessageListItem2>(
    DiffCallback(
        areItemsTheSame = { oldItem, newItem ->
            oldItem.id == newItem.id ||
                    (oldItem.avatarUrl.toString() == TEAM_REMOTE_AVATAR_URL && newItem.avatarUrl.toString() == TEAM_REMOTE_AVATAR_URL)
        },
        areContentsTheSame = { oldItem, newItem -> oldItem == newItem }
    )
){
    companion object {
        private const val TEAM_REMOTE_AVATAR_URL = "file:///android_asset/onphone_team.png"
    }
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // The cast fails with ClassCastException for any other item type, and holders that are not
        // this adapter's ViewHolder are left unbound.
        val i = item as MessageListItem2
        if (holder is ViewHolder) {
            val binding = holder.binding
            val context = binding.root.context

            var previewText: String? = null
            // Rows are recycled, so any video icon set by an earlier bind is cleared before the
            // new preview is chosen.
            binding.lastMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            if (i.fileUrl != null) {
                // The MIME type is guessed from the file name's extension, so a URL ending in .png
                // yields image/png and the photo label, while an unknown extension gives null and
                // the generic attachment label.
                val mimeType: String? = URLConnection.getFileNameMap().getContentTypeFor(i.fileUrl)
                previewText = if (mimeType != null && mimeType.startsWith("image")) {
                    context.getString(R.string.photo)
                } else if (mimeType != null && mimeType.startsWith("audio")) {
                    context.getString(R.string.attachment_audio)
                } else if (mimeType != null && mimeType.startsWith("video")) {
                    val topDrawable = R.drawable.ic_baseline_videocam_20
                    // The video icon goes in the left drawable slot.
                    binding.lastMessage.setCompoundDrawablesWithIntrinsicBounds(topDrawable, 0, 0, 0)
                    context.getString(R.string.video)
                } else {
                    context.getString(R.string.attachment)
                }
            }

            val titleView = binding.title
            val title = i.title
            titleView.text = title
            show(titleView)
            // With no title, the view still gets fallbackText but is hidden.
            if (title == null) {
                titleView.text = i.fallbackText
                hide(titleView)
            }
            // For attachment messages, this replaces any file-type label computed above.
            if (i.isAttachment) {
                previewText = if (i.isDeleted) context.getString(R.string.deleted_attachment) else context.getString(R.string.attachment_message)
            } else {
                val text = i.text
                if (text.containsCode()) {
                    val code = text.extractCodes().firstOrNull()
                    // If a code is detected but none can be extracted, the file-type label or the
                    // raw text is used instead.
                    previewText = if (code != null) {
                         binding.lastMessage.context.getString(R.string.message_copy_code, code)
                    } else  previewText ?: text
                } else {
                    previewText = previewText ?: text
                }
            }

            binding.lastMessage.text = previewText
            show(binding.lastMessage).also {
                // The style is reapplied on every bind so that a recycled row does not keep the
                // deleted appearance.
                binding.lastMessage.setTextAppearance(
                    if (i.isDeleted) R.style.TextAppearance_MessagesAdapter_Deleted else R.style.TextAppearance_MessagesAdapter_Summary
                )
            }

            // Deleted messages never show the unread marker.
            binding.unreadView.visibility = if (i.isDeleted) View.GONE else View.VISIBLE

            ImageBindingAdapter.loadImage(binding.avatar, i.avatarUrl)

            binding.date.text = holder.timeFormatter.format(i.timestamp)
            binding.root.setOnClickListener(ActivityClickListener(i, 11))
        }
    }

    override fun createViewHolder(parent: ViewGroup, inflater: LayoutInflater, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            MessageItemBinding.bind(
                inflater.inflate(
                    R.layout.message_item,
                    parent,
                    false
                )
            )
        )
    }
}
