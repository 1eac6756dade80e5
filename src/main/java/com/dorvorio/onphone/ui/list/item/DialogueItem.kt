/*
 * Binds one conversation row in a Groupie list: bind() picks a subtitle from the attachment type
 * and the message content, then sets the name, read state, avatar and relative time, and wires the
 * row click. Both Groupie diff checks use the data-class equality, so any changed field makes the
 * row count as a different item rather than an updated one.
 */
package com.dorvorio.onphone.ui.list.item

import android.net.Uri
import android.view.View
import androidx.core.view.isGone
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.extractNumbers
import com.dorvorio.onphone.data.database.model.isValid
import com.dorvorio.onphone.databinding.ItemDialogueBinding
import com.dorvorio.onphone.utils.bindingadapter.ImageBindingAdapters
import com.xwray.groupie.viewbinding.BindableItem
import org.ocpsoft.prettytime.PrettyTime
import java.net.URLConnection
import java.util.Date

data class DialogueItem(
    private val id: String,
    val contactName: String?,
    private val photoUri: Uri?,
    private val fileUrl: String? = null,
    val number: String,
    private val message: String,
    val date: Date,
    private val isRead: Boolean = true,
    private val onClick: () -> Unit
) : BindableItem<ItemDialogueBinding>() {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Declared in the body, so it plays no part in the data-class equality that the diff checks
     * use.
     */
    private val prettyTime: PrettyTime = PrettyTime()

    override fun bind(viewBinding: ItemDialogueBinding, position: Int) {
        val context = viewBinding.root.context

        var fileMessage: String? = null
        // Rows are recycled and only the video branch sets an icon, so the drawables are cleared
        // first; 0 as a resource id means no drawable.
        viewBinding.tvFileName.setCompoundDrawablesWithIntrinsicBounds(DEFAULT_INDEX, DEFAULT_INDEX, DEFAULT_INDEX, DEFAULT_INDEX)
        fileUrl?.let { url ->
            val contentTypeFor = URLConnection.getFileNameMap().getContentTypeFor(url)
            when {
                contentTypeFor?.startsWith("image") == true -> {
                    fileMessage = context.getString(R.string.sending_image)
                }

                contentTypeFor?.startsWith("audio") == true -> {
                    fileMessage = context.getString(R.string.audio)
                }

                contentTypeFor?.startsWith("video") == true -> {
                    viewBinding.tvFileName.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_video,
                        DEFAULT_INDEX,
                        DEFAULT_INDEX,
                        DEFAULT_INDEX,
                    )
                    fileMessage = context.getString(R.string.video)
                }

                else -> {
                    fileMessage = context.getString(R.string.sending_file)
                }
            }
        }

        // Falls back to the raw number when no contact name is known.
        viewBinding.tvName.text = contactName ?: number

        // The subtitle is chosen in this order: the change-number alert when the message passes
        // isValid() and yields a number, then the attachment label, then the raw message text.
        fileMessage = if (message.isValid()) {
            val address = message.extractNumbers().firstOrNull()
            val newMessage = address?.let {
                viewBinding.tvFileName.context.getString(R.string.change_number_alert_message, it)
            }
            newMessage ?: fileMessage ?: message
        } else {
            fileMessage ?: message
        }

        viewBinding.tvFileName.text = fileMessage
        viewBinding.tvFileName.setTextAppearance(
            if (isRead) {
                R.style.ItemDialogueSubtitle
            } else {
                R.style.ItemDialogueSubtitleTop
            }
        )

        // The unread marker shows only while isRead is false.
        viewBinding.ivRead.isGone = isRead
        ImageBindingAdapters.bindCircleCropImageUri(viewBinding.ivAvatar, photoUri)
        // The relative time is computed at bind, so it only advances when the row is bound again.
        viewBinding.tvTime.text = prettyTime.format(date)
        viewBinding.root.setOnClickListener { onClick.invoke() }
    }

    override fun getLayout() = R.layout.item_dialogue

    override fun isSameAs(other: com.xwray.groupie.Item<*>): Boolean {
        return other == this
    }

    override fun hasSameContentAs(other: com.xwray.groupie.Item<*>): Boolean {
        return other == this
    }

    override fun initializeViewBinding(view: View) = ItemDialogueBinding.bind(view)
}
