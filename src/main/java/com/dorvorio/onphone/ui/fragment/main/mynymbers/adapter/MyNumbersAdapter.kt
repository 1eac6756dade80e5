/*
 * Shows a RecyclerView list that mixes two kinds of rows: pending number requests and numbers the
 * user already owns. Each MyNumberItem subtype maps to its own view type, holder and layout
 * binding, and the DiffCallback passed to BaseListAdapter compares rows by subtype and number.
 * bindViewHolder fills the views for each row. It sets the text, colors, drawables, visibility and
 * click listeners on every bind, because holders are recycled and could otherwise keep values from
 * an earlier row.
 */
package com.dorvorio.onphone.ui.fragment.main.mynymbers.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.NumberItemBinding
import com.dorvorio.onphone.databinding.UserRequestItemBinding
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.ui.activity.ActionClickListener
import com.dorvorio.onphone.ui.activity.ActivityClickListener
import com.dorvorio.onphone.ui.activity.ClickListener
import com.dorvorio.onphone.ui.activity.DialogActionListener
import com.dorvorio.onphone.ui.activity.EsimClickListener
import com.dorvorio.onphone.ui.activity.ItemClickListener
import com.dorvorio.onphone.ui.adapter.BaseListAdapter
import com.dorvorio.onphone.ui.adapter.DiffCallback
import com.dorvorio.onphone.ui.delegate.CantVoiceDialogClickListener
import com.dorvorio.onphone.ui.delegate.GoBackClickListener
import com.dorvorio.onphone.ui.list.item.MyNumberItem
import com.dorvorio.onphone.utils.extensions.dp
import com.dorvorio.onphone.utils.extensions.formatNumber
import com.dorvorio.onphone.utils.extensions.formatRelativeTime
import com.dorvorio.onphone.utils.extensions.marquee
import com.bumptech.glide.Glide
import java.util.Date

/**
 * Two items count as the same row only when both are the same subtype and their numbers match. Any
 * other pairing returns false, so a request that becomes an owned number with the same digits is
 * treated as a removal plus an insertion. contentsTheSame relies on the item's equals.
 */
class MyNumbersAdapter :
    BaseListAdapter<MyNumberItem>(
        diffCallback =
        DiffCallback(
            itemsTheSame = { oldItem, newItem ->
                when {
                    oldItem is MyNumberItem.UserNumberRequestItem && newItem is MyNumberItem.UserNumberRequestItem ->
                        oldItem.number == newItem.number

                    oldItem is MyNumberItem.UserNumberItemNew && newItem is MyNumberItem.UserNumberItemNew ->
                        oldItem.number == newItem.number

                    else -> false
                }
            },
            contentsTheSame = { oldItem, newItem -> oldItem == newItem },
        ),
    ) {
    // Only UserNumberRequestItem gets TYPE_REQUEST; every other MyNumberItem falls through to
    // TYPE_NUMBER.
    override fun getItemViewType(value: MyNumberItem): Int =
        if (value is MyNumberItem.UserNumberRequestItem) TYPE_REQUEST else TYPE_NUMBER

    // The viewType values here are the ones returned by getItemViewType, so each holder class is
    // paired with its matching binding.
    override fun createViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        if (viewType == TYPE_REQUEST) {
            UserRequestHolder(UserRequestItemBinding.inflate(inflater, parent, false))
        } else {
            NumberItemHolder(NumberItemBinding.inflate(inflater, parent, false))
        }

    // Binds only when the holder class and the item subtype agree. A mismatched pair leaves the
    // holder untouched.
    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        value: MyNumberItem,
    ) {
        if (holder is UserRequestHolder && value is MyNumberItem.UserNumberRequestItem) {
            with(holder) {
                val context = binding.root.context
                Glide
                    .with(context)
                    .load(value.flagRes)
                    .into(binding.flagImage)
                // Prefixes a plus sign only when the number lacks one; for example "441234"
                // becomes "+441234", while "+441234" stays as it is.
                val formattedNumber =
                    if (!value.number.startsWith("+", ignoreCase = true)) {
                        "+${value.number}"
                    } else {
                        value.number
                    }
                binding.numberText.text = formattedNumber
                // The verification drawable and the number listener are set before the state
                // switch because the state 0 branch clears both. A holder reused from a state 0
                // row would otherwise keep them cleared.
                binding.numberText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(context, R.drawable.verification_ok_icon),
                    null,
                )

                binding.numberText.setOnClickListener(
                    CantVoiceDialogClickListener(value, 11),
                )

                val layout = binding.layout
                val statusText = binding.statusText

                // The range check is written first, so any state below -1 or above 0 counts as
                // expired. For example, 2 and -3 both land there, 0 takes the next branch, and
                // only -1 reaches the eSIM branch.
                when (value.state) {
                    !in -1..0 -> {
                        statusText.backgroundTintList =
                            ColorStateList.valueOf(context.getColor(R.color.error_color))
                        statusText.setText(R.string.request_expired)
                        statusText.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ContextCompat.getDrawable(context, R.drawable.expired_icon),
                            null,
                        )
                        statusText.setOnClickListener(
                            ItemClickListener(value, 12),
                        )

                        // Each branch sets or clears the layout listener so a recycled holder
                        // never keeps a listener from a different state.
                        layout.setOnClickListener(
                            ClickListener(value, 14),
                        )
                    }

                    0 -> {
                        // In state 0 the number is no longer clickable and its trailing icon is
                        // removed.
                        binding.numberText.setOnClickListener(null)
                        binding.numberText.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null,
                        )
                        statusText.backgroundTintList =
                            ColorStateList.valueOf(context.getColor(R.color.gold_500))

                        statusText.setOnClickListener(
                            DialogActionListener(4, value, holder),
                        )
                        layout.setOnClickListener(null)
                        // The status label depends on the provider: a case-insensitive match with
                        // Provider.TELNYX's name picks one string, and any other provider shows
                        // the documents-required string.
                        statusText.setText(
                            if (value.provider.equals(Provider.TELNYX.providerName, ignoreCase = true)) {
                                androidx.media3.ui.compose.R.string.in_progress
                            } else {
                                R.string.docs_required
                            },
                        )
                        statusText.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ContextCompat.getDrawable(context, R.drawable.verification_warning_icon),
                            null,
                        )
                    }

                    else -> {
                        statusText.backgroundTintList =
                            ColorStateList.valueOf(context.getColor(R.color.gold_500))
                        statusText.setText(R.string.e_sim)
                        statusText.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ContextCompat.getDrawable(context, R.drawable.ico_sim),
                            null,
                        )
                        // In this branch both the row and the status badge receive listeners built
                        // with code 9.
                        layout.setOnClickListener(
                            EsimClickListener(value, 9),
                        )
                        statusText.setOnClickListener(
                            ActionClickListener(value, 9),
                        )
                    }
                }
            }
        } else if (holder is NumberItemHolder && value is MyNumberItem.UserNumberItemNew) {
            with(holder) {
                val context = binding.root.context

                // Stops any animation still running on the avatar of a recycled view before it is
                // rebound.
                binding.avatarImage.clearAnimation()

                val providerText = binding.providerText
                val provider = value.provider

                // The provider text is only assigned when shown. A hidden label may keep stale
                // text but stays GONE.
                if (value.isShowingProvider) {
                    providerText.text = provider
                    providerText.visibility = View.VISIBLE
                } else {
                    providerText.visibility = View.GONE
                }

                val onClick = GoBackClickListener(3, value, binding)
                binding.root.setOnClickListener(onClick)

                // The country code is passed along with the number for both the formatting call
                // and the flag lookup.
                val formattedNumber = formatNumber(value.number, value.countryCode)
                Glide
                    .with(context)
                    .load(value.phoneNumberHelper.flagResId(R.drawable.unknown_icon, value.countryCode))
                    .into(binding.flagImage)
                binding.numberText.text =
                    formattedNumber
                // Selection is shown in four places: number text color, card stroke, selected mark
                // and avatar tint. Each one is reset when the item is not selected, so recycled
                // rows do not stay highlighted.
                binding.numberText.setTextColor(
                    if (value.isSelected) context.getColor(R.color.main_700) else context.getColor(com.telnyx.webrtc.lib.R.color.black),
                )

                binding.nameText.visibility = if (value.hasNoName) View.GONE else View.VISIBLE
                binding.nameText.text = value.name

                marquee(binding.nameText)

                // The stroke is explicitly set to 0 dp when unselected rather than left alone, for
                // the same recycling reason.
                binding.root.strokeWidth = if (value.isSelected) dp(3) else dp(0)

                binding.selectedMark.visibility = if (value.isSelected) View.VISIBLE else View.GONE
                binding.avatarImage.setColorFilter(
                    if (value.isSelected) {
                        context.getColor(R.color.main_700)
                    } else {
                        context.getColor(
                            com.telnyx.webrtc.lib.R.color.black,
                        )
                    },
                )

                // This same selection color later tints the number's compound drawables.
                val color =
                    context.getColor(if (value.isSelected) R.color.main_700 else com.telnyx.webrtc.lib.R.color.black)

                binding.numberText.setOnClickListener(
                    ClickListener(value, 13),
                )
                binding.avatarImage.setOnClickListener(
                    ActivityClickListener(value, 12),
                )

                TextViewCompat.setCompoundDrawableTintList(binding.numberText, ColorStateList.valueOf(color))
                // Each enabled feature toggles both its row and its label (forwarding has only a
                // row), so the two always appear or disappear together.
                binding.voicemailRow.visibility =
                    if (value.isVoiceMailEnabled) View.VISIBLE else View.GONE
                binding.voicemailLabel.visibility =
                    if (value.isVoiceMailEnabled) View.VISIBLE else View.GONE
                binding.recordingRow.visibility =
                    if (value.isRecordingEnabled) View.VISIBLE else View.GONE
                binding.recordingLabel.visibility =
                    if (value.isRecordingEnabled) View.VISIBLE else View.GONE
                binding.forwardingRow.visibility =
                    if (value.isForwardingEnabled) View.VISIBLE else View.GONE
                binding.autoReplyCallsRow.visibility =
                    if (value.isAutoReplyToCallsEnabled) View.VISIBLE else View.GONE
                binding.autoReplyCallsLabel.visibility =
                    if (value.isAutoReplyToCallsEnabled) View.VISIBLE else View.GONE
                binding.autoReplyTextsRow.visibility =
                    if (value.isAutoReplyToTextsEnabled) View.VISIBLE else View.GONE
                binding.autoReplyTextsLabel.visibility =
                    if (value.isAutoReplyToTextsEnabled) View.VISIBLE else View.GONE

                // The suffix text is written even when hidden, giving "/ " followed by the
                // forwarding number.
                binding.providerSuffix.visibility =
                    if (value.hasNoForwardingNumber) View.GONE else View.VISIBLE
                binding.providerSuffix.text =
                    "/ ${value.forwardingNumber}"

                // Calling requires both canVoice and a provider name that matches some Provider
                // entry, ignoring case. A provider not listed in Provider disables calls even when
                // canVoice is true.
                val allowedCall =
                    (
                        Provider.entries.any { it.providerName.equals(provider, ignoreCase = true) } &&
                            value.canVoice
                    )
                val allowedSms = value.canSms

                // These four cases cover every combination of the two flags. When only one
                // capability is allowed, voiceLabel alone carries the text ("call only" or "sms
                // only") and smsLabel is hidden. For example, canSms true with an unknown provider
                // shows only voiceLabel with the SMS-only text.
                binding.apply {
                    if (allowedCall && allowedSms) {
                        voiceLabel.visibility = View.VISIBLE
                        voiceLabel.text = context.getText(R.string.call)
                        smsLabel.visibility = View.VISIBLE
                        smsLabel.text = context.getText(R.string.sms)
                    } else if (allowedCall && !allowedSms) {
                        voiceLabel.visibility = View.VISIBLE
                        voiceLabel.text = context.getText(R.string.call_only)
                        smsLabel.visibility = View.GONE
                    } else if (!allowedCall && allowedSms) {
                        voiceLabel.visibility = View.VISIBLE
                        voiceLabel.text = context.getText(R.string.sms_only)
                        smsLabel.visibility = View.GONE
                    } else {
                        voiceLabel.visibility = View.GONE
                        smsLabel.visibility = View.GONE
                    }
                }

                val text = binding.statusText

                // isExpired is checked first, so an expired number shows the expired badge even if
                // expiresAt is also set. When not expired, a non-null expiresAt produces a
                // relative countdown, and with neither the badge is hidden.
                when {
                    value.isExpired -> {
                        text.text = context.getString(R.string.expired)
                        text.backgroundTintList =
                            ColorStateList.valueOf(context.getColor(R.color.error_color))
                        text.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ContextCompat.getDrawable(context, R.drawable.expired_icon),
                            null,
                        )
                        text.visibility = View.VISIBLE
                    }

                    value.expiresAt != null -> {
                        // The localized today, tomorrow and days words are lowercased before being
                        // passed, so the relative phrase is lowercase within the expires_in
                        // template.
                        val relativeTime =
                            value.expiresAt?.formatRelativeTime(
                                now = Date(),
                                today = context.getString(R.string.today).lowercase(),
                                tomorrow = context.getString(R.string.tomorrow).lowercase(),
                                days = context.getString(R.string.days).lowercase(),
                            )
                        text.text =
                            context.getString(R.string.expires_in, relativeTime)
                        text.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ContextCompat.getDrawable(context, R.drawable.expires_icon),
                            null,
                        )
                        text.backgroundTintList =
                            ColorStateList.valueOf(context.getColor(R.color.main_700))
                        text.visibility = View.VISIBLE
                    }

                    else ->
                        text.visibility = View.GONE
                }

                // The listener is attached in every case, including when the status badge has just
                // been hidden.
                text.setOnClickListener(androidx.navigation.b(value, 17))

                val badgeCountText = binding.badgeText
                val currentCount = value.badgeCount

                // A count of 0 hides the badge. Larger counts are capped in the text, so 150 shows
                // "99" while 42 shows "42".
                badgeCountText.visibility = if (currentCount != 0) View.VISIBLE else View.GONE
                if (currentCount > 99) {
                    badgeCountText.text = "99"
                } else {
                    badgeCountText.text = currentCount.toString()
                }
            }
        }
    }

    // Only the distinctness of these two values matters; getItemViewType and createViewHolder
    // compare against TYPE_REQUEST alone.
    private companion object {
        const val TYPE_NUMBER = 2
        const val TYPE_REQUEST = 1
    }
}
