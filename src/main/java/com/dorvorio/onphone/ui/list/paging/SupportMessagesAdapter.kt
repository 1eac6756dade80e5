/*
 * Feeds paged support-chat items into a RecyclerView, with every row a single TextView inflated
 * from the platform's simple list layout. Paging delivers Item values that each wrap a
 * SupportMessageResponse. onBindViewHolder sets the row's alignment and text from the item's
 * subtype, and attaches a file-opening tap only to media rows. DIFF treats the subtype together
 * with the message as identity and uses full equality for content, so one message shown both as a
 * header and as a text row stays two distinct rows.
 */
package com.dorvorio.onphone.ui.list.paging

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dorvorio.onphone.domain.model.response.SupportMessageResponse
import java.text.DateFormat

/**
 * The support chat's rows: a date header before each new day, then each message as text, incoming
 * at the start and outgoing at the end. A message with a file opens it on a tap.
 */
class SupportMessagesAdapter(
    private val onSelectCountryClick: (ClickType) -> Unit,
    private val onImageClick: (List<String>) -> Unit,
) : PagingDataAdapter<SupportMessagesAdapter.Item, SupportMessagesAdapter.ViewHolder>(DIFF) {

    /**
     * The subtype alone decides a row's alignment, text and tap behaviour. Every subtype passes
     * its response up as the shared message.
     */
    sealed class Item(val message: SupportMessageResponse) {
        data class DateHeader(val response: SupportMessageResponse) : Item(response)
        data class IncomingText(val response: SupportMessageResponse) : Item(response)
        data class IncomingMedia(val response: SupportMessageResponse) : Item(response)
        data class OutgoingText(val response: SupportMessageResponse) : Item(response)
        data class OutgoingMedia(val response: SupportMessageResponse) : Item(response)
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun onClick(type: ClickType) = onSelectCountryClick(type)

    fun onFileClick(urls: List<String>) = onImageClick(urls)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * Paging returns null for a placeholder, and the holder is then left as it was last bound.
         */
        val item = getItem(position) ?: return
        val message = item.message
        val view = holder.textView
        view.gravity = when (item) {
            is Item.DateHeader -> Gravity.CENTER
            is Item.IncomingText, is Item.IncomingMedia -> Gravity.START
            else -> Gravity.END
        }
        /**
         * A media row with empty text falls back to the last path segment of the file URL, so a
         * URL ending in /docs/report.pdf shows report.pdf. With no URL, orEmpty gives an empty
         * label.
         */
        view.text = when (item) {
            is Item.DateHeader -> DateFormat.getDateInstance().format(message.createdAt)
            is Item.IncomingMedia, is Item.OutgoingMedia ->
                message.text.ifEmpty { message.fileUrl.orEmpty().substringAfterLast('/') }
            else -> message.text
        }
        val fileUrl = message.fileUrl
        /**
         * Holders are recycled, so a non-media row must clear the listener explicitly. Otherwise a
         * reused view would still open a file from the message it showed earlier.
         */
        if (fileUrl != null && (item is Item.IncomingMedia || item is Item.OutgoingMedia)) {
            view.setOnClickListener { onFileClick(listOf(fileUrl)) }
        } else {
            view.setOnClickListener(null)
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Item>() {
            // Identity needs the same subtype and the same message, so a DateHeader and the text
            // row built from that message are never merged.
            override fun areItemsTheSame(oldItem: Item, newItem: Item) =
                oldItem::class == newItem::class && oldItem.message == newItem.message

            override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
        }
    }
}
