/*
 * Feeds paged call history into a RecyclerView as two row kinds, date headers and call rows,
 * chosen per position by getItemViewType from the RecentsItem subtype. onCreateViewHolder inflates
 * the matching layout and builds its binding by hand. onBindViewHolder fills the binding and
 * routes taps to the constructor callbacks, and diffCallback lets PagingDataAdapter compare
 * successive pages. Call rows sit in a MotionLayout whose end state holds the block, call and
 * delete actions, which can be opened only when selectionEnabled is true.
 */
package com.dorvorio.onphone.ui.list.paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.formatPhoneNumber
import com.dorvorio.onphone.databinding.ItemRecentBinding
import com.dorvorio.onphone.databinding.SimpleTextRowBinding
import com.dorvorio.onphone.domain.model.item.RecentsItem
import com.dorvorio.onphone.domain.model.response.RecentsResponse
import com.dorvorio.onphone.utils.bindingadapter.ImageBindingAdapters
import com.dorvorio.onphone.utils.extensions.makeGone
import com.dorvorio.onphone.utils.extensions.makeVisible
import java.text.DateFormat

class RecentsAdapter(
    private val onRecordStartClick: (RecentsResponse) -> Unit,
    private val selectionEnabled: Boolean,
    internal val onCallClick: (String) -> Unit,
    internal val onBlockClick: (String, Boolean) -> Unit = { _, _ -> },
    private val onDeleteClick: (RecentsResponse) -> Unit = {}
) : PagingDataAdapter<RecentsItem, RecyclerView.ViewHolder>(diffCallback) {

    // A null from getItem, as for a placeholder whose page is not loaded, matches neither subtype,
    // falls to the else branch and throws.
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is RecentsItem.DateItem -> DateViewHolder.viewType
        is RecentsItem.CallItem -> CallViewHolder.viewType
        else -> throw IllegalArgumentException("Unknown view type!")
    }

    class DateViewHolder(val binding: SimpleTextRowBinding) :
        RecyclerView.ViewHolder(binding.rootView) {

        companion object {
            /**
             * The two viewType values must stay distinct, because onCreateViewHolder picks the
             * layout by comparing against them.
             */
            val viewType = 0
        }
    }

    // The holder's itemView is the item_recent root, the same MotionLayout that onCreateViewHolder
    // casts and stores as motionContent.
    class CallViewHolder(val binding: ItemRecentBinding) :
        RecyclerView.ViewHolder(binding.motionContent) {

        companion object {
            val viewType = 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts getItem to the subtype that matches the holder, relying on
        // getItemViewType having chosen the holder from the same item.
        if (holder is DateViewHolder) {
            val dateItem = getItem(position) as RecentsItem.DateItem
            // getDateInstance uses the default style and the default locale, and it is resolved on
            // every bind.
            holder.binding.textView.text = DateFormat.getDateInstance().format(dateItem.date)
        } else if (holder is CallViewHolder) {
            val item = getItem(position) as RecentsItem.CallItem
            val model = item.model
            val isBlacklisted = item.isBlacklisted
            holder.binding.run {
                // Recycled rows may arrive expanded or with a visible avatar, so the avatar is
                // hidden and the motion is reset to its start (progress 0) before the branches
                // below decide what to show.
                avatar.makeGone()
                motionContent.progress = 0f
                // Show only for Blocked
                subtitleText.setVisibility(if (isBlacklisted) View.VISIBLE else View.GONE)
                val context = motionContent.context
                // Falls back to the formatted getMateNumber() value when the call has no contact
                // name.
                val name = model.contactName ?: model.getMateNumber().formatPhoneNumber()
                dateText.text = name
                val time: String = DateFormat.getTimeInstance(DateFormat.SHORT).format(model.createdAt)
                // The label follows a fixed precedence: voicemail, then recorded, then missed
                // (status no-answer or busy), then outgoing or incoming. For example, a recorded
                // outgoing call shows the avatar and the call_record label, while a missed
                // outgoing call keeps the avatar hidden because the missed branch comes first.
                val callType = if (model.isVoiceMail) context.getString(R.string.voice_mail)
                else if (model.recordUrl != null) {
                    avatar.visibility = if (!model.isIncoming) View.VISIBLE else View.GONE
                    context.getString(R.string.call_record)
                } else if (model.status == "no-answer" || model.status == "busy") {
                    context.getString(R.string.missed_call)
                } else {
                    if (!model.isIncoming) {
                        avatar.makeVisible()
                        context.getString(R.string.outgoing_call)
                    } else {
                        context.getString(R.string.incoming_call)
                    }
                }
                // The status line is the label, one space, and the time in the default locale's
                // short format.
                statusText.text = "$callType $time"
                ImageBindingAdapters.bindCircleCropImageUri(icon, model.contactPhotoUri)
                // The badge follows the same voicemail-before-recording order as the label; its
                // click listener is set even when the badge is gone, where it cannot be tapped,
                // and it passes the whole model to onRecordStartClick.
                badgeImage.also {
                    if (model.isVoiceMail) {
                        it.visibility = View.VISIBLE
                        it.setImageResource(R.drawable.rounded_voicemail_24)
                    } else {
                        if (model.recordUrl != null) {
                            it.visibility = View.VISIBLE
                            it.setImageResource(R.drawable.ic_play_recent_voicemail)
                        } else {
                            it.visibility = View.GONE
                        }
                    }
                    it.setOnClickListener {
                        onRecordStartClick(model)
                    }
                }
                // A tap on the row body calls onCallClick with getMateNumber(), whatever the value
                // of selectionEnabled.
                val containerClickListener = View.OnClickListener {
                    onCallClick(model.getMateNumber())
                }
                container.setOnClickListener(containerClickListener)
                // When selection is off, the long-press and action listeners below are not
                // attached on any bind, so long-press never opens the menu.
                if (selectionEnabled) {
                    container.setOnLongClickListener {
                        // Long-press animates the MotionLayout to its end state to show the action
                        // views; returning true consumes the event, so no regular click follows.
                        motionContent.transitionToEnd()
                        true
                    }
                    val onDateClick = View.OnClickListener {
                        onCallClick(model.getMateNumber())
                    }
                    timeText.setOnClickListener(onDateClick)
                    // The label and the callback both flip the current state: a blocked number
                    // shows unblock_call and calls onBlockClick with false, and an unblocked one
                    // shows action_block and passes true.
                    val actionText = if (isBlacklisted) R.string.unblock_call else R.string.action_block
                    titleText.setText(actionText)
                    titleText.setOnClickListener {
                        onBlockClick(model.getMateNumber(), !isBlacklisted)
                    }
                    priceText.setOnClickListener {
                        onDeleteClick(model)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflator = LayoutInflater.from(parent.context)
        // Each required child is looked up by id, and a missing one raises a NullPointerException
        // whose message carries its resource name.
        return when (viewType) {
            DateViewHolder.viewType -> {
                val view = layoutInflator.inflate(R.layout.item_recent_header, parent, false)
                val textView = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tvTitle)
                    )
                // The header root must be a LinearLayout or this cast throws ClassCastException.
                val binding = SimpleTextRowBinding(view as LinearLayout, textView)
                DateViewHolder(binding)
            }
            CallViewHolder.viewType -> {
                val view = layoutInflator.inflate(R.layout.item_recent, parent, false)
                // missingId tracks the view about to be looked up, so the throw below names the
                // first missing child; lMenu must be present but is not stored.
                var missingId = R.id.ivAvatar
                val ivAvatar = ViewBindings.findChildViewById<ImageView>(view, R.id.ivAvatar)
                if (ivAvatar != null) {
                    missingId = R.id.ivOutgoing
                    val ivOutgoing = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivOutgoing)
                    if (ivOutgoing != null) {
                        missingId = R.id.lMenu
                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.lMenu) != null) {
                            missingId = R.id.lMotionContent
                            val container = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.lMotionContent)
                            if (container != null) {
                                // This cast throws ClassCastException if the root of item_recent
                                // is not a MotionLayout; the same object appears twice in the
                                // ItemRecentBinding arguments.
                                val motionContent = view as MotionLayout
                                missingId = R.id.tvBlock
                                val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.tvBlock)
                                if (titleText != null) {
                                    missingId = R.id.tvBlocked
                                    val tvBlocked = ViewBindings.findChildViewById<TextView>(view, R.id.tvBlocked)
                                    if (tvBlocked != null) {
                                        missingId = R.id.tvCall
                                        val timeText = ViewBindings.findChildViewById<TextView>(view, R.id.tvCall)
                                        if (timeText != null) {
                                            missingId = R.id.tvDelete
                                            val priceText = ViewBindings.findChildViewById<TextView>(view, R.id.tvDelete)
                                            if (priceText != null) {
                                                missingId = R.id.tvName
                                                val dateText = ViewBindings.findChildViewById<TextView>(view, R.id.tvName)
                                                if (dateText != null) {
                                                    missingId = R.id.tvRecordingType
                                                    val badgeImage =
                                                        ViewBindings.findChildViewById<ImageView>(view, R.id.tvRecordingType)
                                                    if (badgeImage != null) {
                                                        missingId = R.id.tvTime
                                                        val statusText =
                                                            ViewBindings.findChildViewById<TextView>(view, R.id.tvTime)
                                                        if (statusText != null) {
                                                            val binding = ItemRecentBinding(
                                                                motionContent, ivAvatar, ivOutgoing, container,
                                                                motionContent, titleText, tvBlocked, timeText,
                                                                priceText, dateText, badgeImage, statusText
                                                            )
                                                            return CallViewHolder(binding)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            else -> throw IllegalArgumentException("Unknown view type!")
        }
    }

    companion object {

        private val diffCallback = object : DiffUtil.ItemCallback<RecentsItem>() {

            // Two items count as the same whenever they share a subtype, so any call row matches
            // any other call row and PagingDataAdapter then relies on areContentsTheSame to decide
            // whether a row is rebound.
            override fun areItemsTheSame(oldItem: RecentsItem, newItem: RecentsItem) =
                oldItem.javaClass === newItem.javaClass

            override fun areContentsTheSame(oldItem: RecentsItem, newItem: RecentsItem): Boolean {
                // Call rows have equal contents only when both the call id and the blocked flag
                // match, so blocking a number rebinds its row; headers compare by date, and items
                // of different subtypes never have equal contents.
                return if (oldItem is RecentsItem.CallItem && newItem is RecentsItem.CallItem) {
                    val isChecked = oldItem.isBlacklisted == newItem.isBlacklisted
                    val isNewCall = oldItem.model.id == newItem.model.id
                    isChecked && isNewCall
                } else if (oldItem is RecentsItem.DateItem && newItem is RecentsItem.DateItem) {
                    oldItem.date == newItem.date
                } else {
                    false
                }
            }
        }
    }
}
