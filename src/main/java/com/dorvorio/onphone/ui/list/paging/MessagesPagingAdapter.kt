/*
 * Shows a paged chat history in a RecyclerView, turning each Item that wraps a MessageResponse
 * into one of nine row layouts: a date header, or an incoming or outgoing text, image, video or
 * file message. getItemViewType maps the Item subclass to a number, onCreateViewHolder inflates
 * the binding for that number, and onBindViewHolder casts the item back and fills the views.
 * Shared helpers do the detailed work: setTimeText for times and scheduled-send status, bindLinks
 * for link taps, bindImages and bindVideo for Glide previews, bindFileMessage for file links, and
 * showMessageMenu for the long-press menu. User actions leave only through the five constructor
 * callbacks, and onViewRecycled cancels Glide loads on reused rows.
 */
package com.dorvorio.onphone.ui.list.paging

import android.content.Context
import android.net.Uri
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.databinding.BarrierTextBinding
import com.dorvorio.onphone.databinding.CallInfoBinding
import com.dorvorio.onphone.databinding.IncomingVideoMessageBinding
import com.dorvorio.onphone.databinding.LoadingItemBinding
import com.dorvorio.onphone.databinding.LoadingOverlayBinding
import com.dorvorio.onphone.databinding.OutgoingFileMessageBinding
import com.dorvorio.onphone.databinding.ProgressOverlayBinding
import com.dorvorio.onphone.databinding.TextItemBinding
import com.dorvorio.onphone.databinding.TwoTextItemBinding
import com.dorvorio.onphone.domain.model.response.MessageResponse
import com.dorvorio.onphone.ui.fragment.number.selection.toPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.net.URLConnection
import java.text.DateFormat
import java.util.Locale

/**
 * Holds the five callbacks that carry user actions out of the list. They receive the tapped
 * message for copy and delete, the whole image URL list, a call path segment taken from a link, or
 * the video URL.
 */
class MessagesPagingAdapter(
    val onCopyTextClick: (MessageResponse) -> Unit,
    val onDeleteMessageClick: (MessageResponse) -> Unit,
    val onImageClick: (List<String>) -> Unit,
    val onJoinVideoCallClick: (String) -> Unit,
    val onVideoMessageClick: (String) -> Unit
) : PagingDataAdapter<MessagesPagingAdapter.Item, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Created once per adapter with SHORT style and the locale that is current at construction, so
     * every row formats times the same way until a new adapter is built.
     */
    private val timeFormat: DateFormat = DateFormat.getTimeInstance(
        DateFormat.SHORT,
        Locale.getDefault()
    )

    /**
     * The subclass decides which layout a row gets, while `message` gives the shared code one way
     * to reach the response. Because the subclasses are data classes, two items are equal exactly
     * when their wrapped responses are equal.
     */
    sealed class Item(val message: MessageResponse) {
        data class IncomingTextMessageItem(val response: MessageResponse) : Item(response)
        data class IncomingVideoMessageItem(val response: MessageResponse) : Item(response)
        data class IncomingImageMessageItem(val response: MessageResponse) : Item(response)
        data class IncomingFileMessageItem(val response: MessageResponse) : Item(response)
        data class OutgoingTextMessageItem(val response: MessageResponse) : Item(response)
        data class OutgoingVideoMessageItem(val response: MessageResponse) : Item(response)
        data class OutgoingImageMessageItem(val response: MessageResponse) : Item(response)
        data class OutgoingFileMessageItem(val response: MessageResponse) : Item(response)
        data class DateItem(val response: MessageResponse) : Item(response)
    }

    /**
     * These numbers must match the branches of onCreateViewHolder. A paging placeholder makes
     * getItem return null, which matches no subclass, reaches else and throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Item.DateItem -> 0
            is Item.IncomingImageMessageItem -> 1
            is Item.IncomingVideoMessageItem -> 2
            is Item.IncomingFileMessageItem -> 3
            is Item.IncomingTextMessageItem -> 4
            is Item.OutgoingImageMessageItem -> 5
            is Item.OutgoingFileMessageItem -> 6
            is Item.OutgoingTextMessageItem -> 7
            is Item.OutgoingVideoMessageItem -> 8
            else -> throw IllegalArgumentException("Unknown view type!")
        }
    }

    companion object {
        /**
         * areItemsTheSame is true for any two items of the same subclass. For example, two
         * OutgoingTextMessageItem rows with different messages count as one entry, and
         * areContentsTheSame then decides whether that row is rebound.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(
                oldItem: Item,
                newItem: Item
            ) = oldItem::class.java == newItem::class.java

            override fun areContentsTheSame(
                oldItem: Item,
                newItem: Item
            ) = oldItem == newItem
        }

        /**
         * Marks a video-call link in bindLinks. The last path segment of the first URL that
         * contains it becomes the value passed to onJoinVideoCallClick.
         */
        private const val URL_PREFIX = "onphone.app/v"
    }

    /**
     * Writes createdAt into the time view and the optional second time view, and shows or hides
     * the optional status view. Callers decide which time view is visible; this method only sets
     * the text of both.
     */
    fun setTimeText(
        context: Context,
        response: MessageResponse,
        timeText: TextView,
        secondTimeText: TextView? = null,
        statusText: TextView? = null
    ) {
        // A "queued-internal" message is waiting for a scheduled send, so the status line shows
        // shouldSendAt formatted as a time. When shouldSendAt is null, 0 is formatted in its
        // place.
        if (response.status == "queued-internal") {
            statusText?.text = context.getString(
                R.string.text_sent_at,
                timeFormat.format(response.shouldSendAt ?: 0)
            )
            timeText.text = timeFormat.format(response.createdAt)
            secondTimeText?.setText(timeFormat.format(response.createdAt))
            statusText?.isVisible = true
        } else {
            timeText.text = timeFormat.format(response.createdAt)
            secondTimeText?.setText(timeFormat.format(response.createdAt))
            // Any other status hides the status line, so a recycled row does not keep a scheduled
            // label from an earlier message.
            statusText?.isVisible = false
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The holder type comes from getItemViewType for the same position, so each cast below
        // matches the item's subclass.
        when (holder) {
            is DateViewHolder -> {
                val item = getItem(position) as Item.DateItem
                val date = item.message.createdAt
                // Headers use the default date instance, with default style and locale, rather
                // than the adapter's short time format.
                holder.binding.primaryText.text = DateFormat.getDateInstance().format(date)
            }

            is IncomingImageViewHolder -> {
                val item = getItem(position) as Item.IncomingImageMessageItem
                val response = item.message

                with(holder.binding) {
                    // The views under the names of the layout's ids.
                    val tvMessage = primaryText; val tvMessageTime = amountText; val tvMessageTimeSingleLine = labelText; val cvImage = contentFrame; val ivImage = iconImage
                    // Clears any click listener that bindLinks set on this recycled view for a
                    // call link. Without this, tapping a new message could still open an earlier
                    // message's call.
                    tvMessage.setOnClickListener(null)
                    // Returning true consumes the long press, so a click listener does not fire
                    // after the menu opens.
                    tvMessage.setOnLongClickListener {
                        showMessageMenu(tvMessage, response)
                        true
                    }

                    val messageUrl = response.fileUrl
                    val messageText = response.message
                        .replace(messageUrl.toString(), "")
                        .replace("\\s+".toRegex(), " ")
                        .trim()

                    // The preview depends on the files list, while the caption layout below
                    // depends on fileUrl. The two are checked separately.
                    if (!response.files.isNullOrEmpty()) {
                        bindImages(
                            images = response.files,
                            text = messageText,
                            frame = cvImage,
                            image = ivImage,
                            bar = progressBar
                        )
                    }

                    when {
                        // When there is no fileUrl, the caption's visibility, text and padding are
                        // left as the recycled view last had them.
                        messageUrl.isNullOrEmpty() -> {}
                        else -> {
                            tvMessage.isVisible = messageText.isNotEmpty()

                            if (messageText.isNotEmpty()) {
                                tvMessage.text = messageText
                                // bindLinks gets the full message rather than the stripped
                                // caption, so a call link in the original text can still be found.
                                if (PhoneNumberFormatter.isLinkable(messageUrl)) {
                                    bindLinks(response.message, tvMessage)
                                }
                            }

                            // True for short captions. "See ok" has 6 characters, so the time goes
                            // in the single-line view next to the text. At 19 characters or more,
                            // the time moves to the other time view.
                            val isLargeText = messageText.length < 19
                            tvMessageTime.isVisible = !isLargeText
                            tvMessageTimeSingleLine.isVisible = isLargeText

                            val layoutParams =
                                tvMessage.layoutParams as ConstraintLayout.LayoutParams
                            // Ends the caption where the single-line time view starts, so the two
                            // sit side by side when both are shown.
                            layoutParams.endToStart = R.id.tvMessageTimeSingleLine
                            tvMessage.layoutParams = layoutParams

                            // Adds bottom padding only in the single-line case, giving the caption
                            // room next to the time view.
                            val bottomPadding = if (isLargeText) 6.toPx() else 0.toPx()
                            tvMessage.setPadding(
                                tvMessage.paddingLeft,
                                tvMessage.paddingTop,
                                tvMessage.paddingRight,
                                bottomPadding
                            )
                        }
                    }

                    // No statusText is passed, so incoming rows never show the scheduled-send
                    // line.
                    setTimeText(
                        context = holder.context,
                        response = response,
                        timeText = tvMessageTime,
                        secondTimeText = tvMessageTimeSingleLine
                    )
                }
            }

            is IncomingVideoViewHolder -> {
                val item = getItem(position) as Item.IncomingVideoMessageItem
                val response = item.message

                with(holder.binding) {
                    // The views under the names of the layout's ids.
                    val tvMessage = titleText; val tvMessageTime = subtitleText; val tvMessageTimeSingleLine = valueText; val cvImage = containerFrame; val ivThumbnail = iconImage
                    tvMessage.setOnClickListener(null)
                    tvMessage.setOnLongClickListener {
                        showMessageMenu(tvMessage, response)
                        true
                    }

                    val messageUrl = response.fileUrl
                    val messageText = response.message
                        .replace(messageUrl.toString(), "")
                        .replace("\\s+".toRegex(), " ")
                        .trim()

                    // The same fileUrl is used to load the thumbnail and is passed to
                    // onVideoMessageClick when the frame is tapped.
                    if (!messageUrl.isNullOrEmpty()) {
                        bindVideo(
                            fileUrl = messageUrl,
                            text = messageText,
                            frame = cvImage,
                            image = ivThumbnail,
                            bar = progressBar
                        )
                    }

                    when {
                        // As with images, the caption layout is touched only when a fileUrl
                        // exists.
                        messageUrl.isNullOrEmpty() -> {}
                        else -> {
                            tvMessage.isVisible = messageText.isNotEmpty()

                            if (messageText.isNotEmpty()) {
                                tvMessage.text = messageText
                                if (PhoneNumberFormatter.isLinkable(messageUrl)) {
                                    bindLinks(response.message, tvMessage)
                                }
                            }

                            // Uses the same 19-character threshold as the image rows. A
                            // 12-character caption shows the single-line time and gets 6.toPx() of
                            // bottom padding.
                            val isLargeText = messageText.length < 19
                            tvMessageTime.isVisible = !isLargeText
                            tvMessageTimeSingleLine.isVisible = isLargeText

                            val layoutParams =
                                tvMessage.layoutParams as ConstraintLayout.LayoutParams
                            layoutParams.endToStart = R.id.tvMessageTimeSingleLine
                            tvMessage.layoutParams = layoutParams

                            val bottomPadding = if (isLargeText) 6.toPx() else 0.toPx()
                            tvMessage.setPadding(
                                tvMessage.paddingLeft,
                                tvMessage.paddingTop,
                                tvMessage.paddingRight,
                                bottomPadding
                            )
                        }
                    }

                    setTimeText(
                        context = holder.context,
                        response = response,
                        timeText = tvMessageTime,
                        secondTimeText = tvMessageTimeSingleLine
                    )
                }
            }

            is IncomingFileViewHolder -> {
                val item = getItem(position) as Item.IncomingFileMessageItem
                val response = item.message
                // Read before the binding block so the null check and the helper call use the same
                // value.
                val messageUrl = response.fileUrl
                val context = holder.context

                with(holder.binding) {
                    // The views under the names of the layout's ids.
                    val tvMessage = primaryText; val tvMessageTime = secondaryText
                    // The file link is bound only when the URL is non-null. Otherwise the text
                    // view keeps whatever it last showed.
                    messageUrl?.let {
                        bindFileMessage(
                            context = context,
                            response = response,
                            url = messageUrl,
                            textView = tvMessage
                        )
                    }

                    // File rows pass a single time view, so only timeText gets createdAt.
                    setTimeText(
                        context = context,
                        response = response,
                        timeText = tvMessageTime
                    )
                }
            }

            is IncomingTextViewHolder -> {
                val item = getItem(position) as Item.IncomingTextMessageItem
                val response = item.message

                with(holder.binding) {
                    // The views under the names of the layout's ids.
                    val tvMessage = labelText; val tvMessageTime = valueText; val tvMessageTimeSingleLine = detailText
                    tvMessage.setOnClickListener(null)
                    tvMessage.setOnLongClickListener {
                        showMessageMenu(tvMessage, response)
                        true
                    }

                    // A message that contains a URL is shown as the tap-to-visit string built
                    // around the last extracted URL. If extraction finds nothing, or the message
                    // has no URL, the raw message is shown.
                    val messageText =
                        if (PhoneNumberFormatter.containsUrl(response.message)) {
                            PhoneNumberFormatter.extractUrls(response.message).lastOrNull()
                                ?.let { url ->
                                    tvMessage.context.getString(R.string.tap_to_visit_url, url)
                                }
                                ?: response.message
                        } else {
                            response.message
                        }

                    tvMessage.text = messageText
                    // Links are bound on the displayed text. The tap-to-visit string still
                    // contains the URL, so a call link is still detected.
                    bindLinks(message = messageText, textView = tvMessage)

                    // Text rows use a threshold of 27. "On my way" has 9 characters, so it gets
                    // the single-line time and 4.toPx() of bottom padding; a message of 27
                    // characters or more uses the other time view with no extra padding.
                    val isLargeText = messageText.length < 27

                    tvMessageTime.isVisible = !isLargeText
                    tvMessageTimeSingleLine.isVisible = isLargeText

                    val bottomPadding = if (isLargeText) 4.toPx() else 0.toPx()
                    tvMessage.setPadding(
                        tvMessage.paddingLeft,
                        tvMessage.paddingTop,
                        tvMessage.paddingRight,
                        bottomPadding
                    )

                    setTimeText(
                        context = holder.context,
                        response = response,
                        timeText = tvMessageTime,
                        secondTimeText = tvMessageTimeSingleLine
                    )
                }
            }

            is OutgoingImageViewHolder -> {
                val item = getItem(position) as Item.OutgoingImageMessageItem
                val response = item.message

                with(holder.binding) {
                    // The views under the names of the layout's ids.
                    val tvMessage = statusShortMessage; val tvMessageSendToFutureTime = statusLongMessage; val tvMessageStatus = tvMessageSendToFutureTime; val tvMessageTime = statusSubLongMessage; val tvMessageTimeSingleLine = timeText; val cvImage = container; val ivImage = icon
                    tvMessage.setOnClickListener(null)
                    tvMessage.setOnLongClickListener {
                        showMessageMenu(tvMessage, response)
                        true
                    }

                    val messageUrl = response.fileUrl
                    val messageText = response.message
                        .replace(messageUrl.toString(), "")
                        .replace("\\s+".toRegex(), " ")
                        .trim()

                    // Like the incoming image row, the preview depends on files and the caption on
                    // fileUrl.
                    if (!response.files.isNullOrEmpty()) {
                        bindImages(
                            images = response.files,
                            text = messageText,
                            frame = cvImage,
                            image = ivImage,
                            bar = progressBar
                        )
                    }

                    when {
                        messageUrl.isNullOrEmpty() -> {}
                        else -> {
                            tvMessage.isVisible = messageText.isNotEmpty()

                            if (messageText.isNotEmpty()) {
                                tvMessage.text = messageText
                                if (PhoneNumberFormatter.isLinkable(messageUrl)) {
                                    bindLinks(response.message, tvMessage)
                                }
                            }

                            // Same 19-character rule as the incoming media rows.
                            val isLargeText = messageText.length < 19
                            tvMessageTime.isVisible = !isLargeText
                            tvMessageTimeSingleLine.isVisible = isLargeText

                            val layoutParams =
                                tvMessage.layoutParams as ConstraintLayout.LayoutParams
                            layoutParams.endToStart = R.id.tvMessageTimeSingleLine
                            tvMessage.layoutParams = layoutParams

                            val bottomPadding = if (isLargeText) 6.toPx() else 0.toPx()
                            tvMessage.setPadding(
                                tvMessage.paddingLeft,
                                tvMessage.paddingTop,
                                tvMessage.paddingRight,
                                bottomPadding
                            )
                        }
                    }

                    // Outgoing rows pass statusText, so a queued-internal message shows its
                    // scheduled time.
                    setTimeText(
                        context = holder.context,
                        response = response,
                        timeText = tvMessageTime,
                        secondTimeText = tvMessageTimeSingleLine,
                        statusText = tvMessageStatus
                    )
                }
            }

            is OutgoingVideoViewHolder -> {
                val item = getItem(position) as Item.OutgoingVideoMessageItem
                val response = item.message

                with(holder.binding) {
                    // The views under the names of the layout's ids.
                    val tvMessage = titleText; val tvMessageSendToFutureTime = messageText; val tvMessageStatus = tvMessageSendToFutureTime; val tvMessageTime = hintText; val tvMessageTimeSingleLine = statusText; val cvImage = frame; val ivThumbnail = image
                    tvMessage.setOnClickListener(null)
                    tvMessage.setOnLongClickListener {
                        showMessageMenu(tvMessage, response)
                        true
                    }

                    val messageUrl = response.fileUrl
                    val messageText = response.message
                        .replace(messageUrl.toString(), "")
                        .replace("\\s+".toRegex(), " ")
                        .trim()

                    // The preview appears only with a fileUrl, and that URL is what a tap on the
                    // frame sends to onVideoMessageClick.
                    if (!messageUrl.isNullOrEmpty()) {
                        bindVideo(
                            fileUrl = messageUrl,
                            text = messageText,
                            frame = cvImage,
                            image = ivThumbnail,
                            bar = progressBar
                        )
                    }

                    when {
                        messageUrl.isNullOrEmpty() -> {}
                        else -> {
                            tvMessage.isVisible = messageText.isNotEmpty()

                            if (messageText.isNotEmpty()) {
                                tvMessage.text = messageText
                                if (PhoneNumberFormatter.isLinkable(messageUrl)) {
                                    bindLinks(response.message, tvMessage)
                                }
                            }

                            val isLargeText = messageText.length < 19
                            tvMessageTime.isVisible = !isLargeText
                            tvMessageTimeSingleLine.isVisible = isLargeText

                            val layoutParams =
                                tvMessage.layoutParams as ConstraintLayout.LayoutParams
                            layoutParams.endToStart = R.id.tvMessageTimeSingleLine
                            tvMessage.layoutParams = layoutParams

                            val bottomPadding = if (isLargeText) 6.toPx() else 0.toPx()
                            tvMessage.setPadding(
                                tvMessage.paddingLeft,
                                tvMessage.paddingTop,
                                tvMessage.paddingRight,
                                bottomPadding
                            )
                        }
                    }

                    // Passes the status view so a scheduled outgoing video can show its send time.
                    setTimeText(
                        context = holder.context,
                        response = response,
                        timeText = tvMessageTime,
                        secondTimeText = tvMessageTimeSingleLine,
                        statusText = tvMessageStatus
                    )
                }
            }

            is OutgoingFileViewHolder -> {
                val item = getItem(position) as Item.OutgoingFileMessageItem
                val response = item.message
                val messageUrl = response.fileUrl
                val context = holder.context

                with(holder.binding) {
                    // The URL is checked for null here just as in the incoming file row.
                    messageUrl?.let {
                        bindFileMessage(
                            context = context,
                            response = response,
                            url = messageUrl,
                            textView = tvMessage
                        )
                    }

                    // secondTimeText is null, so only one time view is written, while the status
                    // view can still show a scheduled send.
                    setTimeText(
                        context = context,
                        response = response,
                        timeText = tvMessageTime,
                        secondTimeText = null,
                        statusText = tvMessageStatus
                    )
                }
            }

            is OutgoingTextViewHolder -> {
                val item = getItem(position) as Item.OutgoingTextMessageItem
                val response = item.message

                with(holder.binding) {
                    // The views under the names of the layout's ids.
                    val tvMessage = startTimeText; val tvMessageSendToFutureTime = endTimeText; val tvMessageStatus = tvMessageSendToFutureTime; val tvMessageTime = durationText; val tvMessageTimeSingleLine = statusText; val tvTime = subjectText
                    tvMessage.setOnClickListener(null)
                    tvMessage.setOnLongClickListener {
                        showMessageMenu(tvMessage, response)
                        true
                    }

                    // Same URL replacement as the incoming text row. For example, a message
                    // holding two links is shown with only the last one inside the tap-to-visit
                    // text.
                    val messageText =
                        if (PhoneNumberFormatter.containsUrl(response.message)) {
                            PhoneNumberFormatter.extractUrls(response.message).lastOrNull()
                                ?.let { url ->
                                    tvMessage.context.getString(R.string.tap_to_visit_url, url)
                                }
                                ?: response.message
                        } else {
                            response.message
                        }

                    tvMessage.text = messageText
                    bindLinks(message = messageText, textView = tvMessage)

                    // Threshold 27, as in the incoming text row.
                    val isLargeText = messageText.length < 27

                    tvMessageTime.isVisible = !isLargeText
                    tvMessageTimeSingleLine.isVisible = isLargeText

                    val layoutParams =
                        tvMessage.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.endToStart = R.id.tvMessageTimeSingleLine
                    // Short messages sit flush against the single-line time view. Longer ones keep
                    // a 16.toPx() end margin, because their time is shown in the other view.
                    layoutParams.marginEnd = if (isLargeText) 0.toPx() else 16.toPx()
                    tvMessage.layoutParams = layoutParams

                    val bottomPadding = if (isLargeText) 6.toPx() else 0.toPx()
                    tvMessage.setPadding(
                        tvMessage.paddingLeft,
                        tvMessage.paddingTop,
                        tvMessage.paddingRight,
                        bottomPadding
                    )

                    // Writes both time views and lets a queued-internal message show its scheduled
                    // time in the status view.
                    setTimeText(
                        context = holder.context,
                        response = response,
                        timeText = tvMessageTime,
                        secondTimeText = tvMessageTimeSingleLine,
                        statusText = tvMessageStatus
                    )
                }
            }
        }
    }

    /**
     * viewType is one of the numbers returned by getItemViewType. Any other value throws.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> DateViewHolder(
                binding = TextItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            )

            1 -> IncomingImageViewHolder(
                binding = LoadingOverlayBinding.inflate(LayoutInflater.from(parent.context), parent)
            )

            2 -> IncomingVideoViewHolder(
                binding = IncomingVideoMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            3 -> IncomingFileViewHolder(
                binding = TwoTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            4 -> IncomingTextViewHolder(
                binding = BarrierTextBinding.inflate(LayoutInflater.from(parent.context), parent)
            )

            5 -> OutgoingImageViewHolder(
                binding = ProgressOverlayBinding.inflate(LayoutInflater.from(parent.context), parent)
            )

            6 -> OutgoingFileViewHolder(
                binding = OutgoingFileMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            7 -> OutgoingTextViewHolder(
                binding = CallInfoBinding.inflate(LayoutInflater.from(parent.context), parent)
            )

            8 -> OutgoingVideoViewHolder(
                binding = LoadingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> throw IllegalArgumentException("Unknown view type!")
        }
    }

    /**
     * Each holder keeps its binding so onBindViewHolder and onViewRecycled can reach the views.
     */
    inner class DateViewHolder(val binding: TextItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class IncomingImageViewHolder(val binding: LoadingOverlayBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * This context is used for Glide requests and for getString calls in the bind code.
         */
        val context: Context = binding.root.context
    }

    inner class IncomingVideoViewHolder(val binding: IncomingVideoMessageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val context: Context = binding.root.context
    }

    inner class IncomingFileViewHolder(val binding: TwoTextItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val context: Context = binding.root.context
    }

    inner class IncomingTextViewHolder(val binding: BarrierTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val context: Context = binding.root.context
    }

    inner class OutgoingImageViewHolder(val binding: ProgressOverlayBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val context: Context = binding.root.context
    }

    inner class OutgoingVideoViewHolder(val binding: LoadingItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val context: Context = binding.root.context
    }

    inner class OutgoingFileViewHolder(val binding: OutgoingFileMessageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val context: Context = binding.root.context
    }

    inner class OutgoingTextViewHolder(val binding: CallInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val context: Context = binding.root.context
    }

    /**
     * Cancels the Glide request on each image or video row's picture, so a load that finishes late
     * does not appear in the reused view. Date, text and file rows load nothing and need no
     * clearing.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is OutgoingImageViewHolder -> {
                Glide.with(holder.context).clear(holder.binding.icon)
            }

            is IncomingImageViewHolder -> {
                Glide.with(holder.context).clear(holder.binding.iconImage)
            }

            is IncomingVideoViewHolder -> {
                Glide.with(holder.context).clear(holder.binding.iconImage)
            }

            is OutgoingVideoViewHolder -> {
                Glide.with(holder.context).clear(holder.binding.image)
            }
        }

        // Runs after the Glide clears, once this adapter's cleanup is done.
        super.onViewRecycled(holder)
    }

    /**
     * Picks an icon and link text from the MIME type guessed from the URL, then sets the text view
     * to an HTML link. The icon also depends on isIncoming.
     */
    private fun bindFileMessage(
        context: Context,
        response: MessageResponse,
        url: String,
        textView: TextView
    ) {
        val fileNameMap = URLConnection.getFileNameMap()
        // Guesses the type from the file name's extension through the JDK name map. The result is
        // null for unknown extensions, and null counts as neither image nor audio, so such files
        // take the generic file branch.
        val type = fileNameMap.getContentTypeFor(url)
        val isImage = type?.contains("image") ?: false

        when {
            // For image types nothing is bound, and the text view keeps its current icon, text and
            // visibility.
            isImage -> {}

            type?.contains("audio") ?: false -> {
                val icon = if (response.isIncoming) {
                    R.drawable.ic_file_audio
                } else {
                    R.drawable.ic_file_audio_out
                }
                // Puts the icon at the start of the text. The three zeros leave the other sides
                // without drawables.
                textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)

                val text = context.getString(R.string.audio_link)
                val formattedText = PhoneNumberFormatter.formatFileText(text, url)

                textView.isVisible = true
                // Makes the anchors produced by Html.fromHtml respond to taps. Without a link
                // movement method the spans would show but do nothing.
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.text = Html.fromHtml(formattedText, Html.FROM_HTML_MODE_LEGACY)
            }

            else -> {
                val icon = if (response.isIncoming) {
                    R.drawable.ic_file_in
                } else {
                    R.drawable.ic_file_out
                }
                textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)

                val text = context.getString(R.string.file_link)
                // Builds the HTML from the file-link label and the URL, then renders it in legacy
                // mode like the audio branch.
                val formattedText = PhoneNumberFormatter.formatFileText(text, url)

                textView.isVisible = true
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.text = Html.fromHtml(formattedText, Html.FROM_HTML_MODE_LEGACY)
            }
        }
    }

    private fun bindLinks(message: String, textView: TextView) {
        val url = PhoneNumberFormatter.extractUrls(message)
            .find { it.contains(URL_PREFIX) }
        val path = url?.let { Uri.parse(it)?.lastPathSegment }

        // Turns web URLs into link spans. When it adds any, Linkify also installs a link movement
        // method, which the branches below then replace or confirm.
        Linkify.addLinks(textView, Linkify.WEB_URLS)

        when (path) {
            // With no call link, ordinary links stay tappable through LinkMovementMethod.
            null -> textView.movementMethod = LinkMovementMethod.getInstance()
            else -> {
                // Removes the movement method so taps on link spans do not open a browser. A tap
                // anywhere on the text then goes to the click listener.
                textView.movementMethod = null
                textView.setOnClickListener {
                    onJoinVideoCallClick.invoke(path)
                }
            }
        }
    }

    /**
     * Shows the frame and progress bar, loads fileUrl into the image view through Glide, clips the
     * image to an outline, and makes a frame tap send fileUrl to onVideoMessageClick.
     */
    private fun bindVideo(
        fileUrl: String,
        text: String,
        frame: FrameLayout,
        image: ImageView,
        bar: ProgressBar
    ) {
        frame.isVisible = true
        bar.isVisible = true

        // The outline is built from the caption and 20.toPx() as a float.
        val borderDrawable = CardOutlineProvider(text, 20.toPx().toFloat())

        // Glide ties this request to the image view, so the clear in onViewRecycled cancels it.
        // DiskCacheStrategy.ALL caches both the source data and the decoded result.
        Glide.with(image)
            .load(fileUrl)
            .listener(PagingThumbnailLoadListener(bar))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(image)
        image.outlineProvider = borderDrawable
        // Without clipToOutline, the outline provider would not clip the drawn image.
        image.clipToOutline = true
        frame.setOnClickListener {
            onVideoMessageClick.invoke(fileUrl)
        }
    }

    /**
     * Shows only the first URL but sends the whole list to onImageClick. Callers pass a non-empty
     * list, since first() throws on an empty one.
     */
    private fun bindImages(
        images: List<String>,
        text: String,
        frame: FrameLayout,
        image: ImageView,
        bar: ProgressBar
    ) {
        frame.isVisible = true
        bar.isVisible = true

        val url = images.first()
        // Uses a different outline provider than bindVideo, with the same caption and 20.toPx()
        // value.
        val borderDrawable = BubbleOutlineProvider(text, 20.toPx().toFloat())

        Glide.with(image)
            .load(url)
            .listener(PagingImageLoadListener(bar))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(image)
        image.outlineProvider = borderDrawable
        image.clipToOutline = true
        // The tap handler captures the full list, so the receiver gets every image, not only the
        // one shown.
        frame.setOnClickListener {
            onImageClick.invoke(images)
        }
    }

    /**
     * Anchors a popup menu below the message text and sends the chosen action with the message to
     * the copy or delete callback.
     */
    internal fun showMessageMenu(
        textView: TextView,
        message: MessageResponse
    ) {
        PopupMenu(textView.context, textView, Gravity.BOTTOM).apply {
            inflate(R.menu.menu_message)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_copy -> onCopyTextClick.invoke(message)
                    R.id.action_delete -> onDeleteMessageClick.invoke(message)
                }
                // Every item click counts as handled, including ids other than copy and delete,
                // which do nothing.
                true
            }
        }.show()
    }
}
