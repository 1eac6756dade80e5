/*
 * Binds one phone number into a card row of a Groupie list, turning the constructor flags into
 * view visibility, colours and status text. bind reads only the item's own properties and sets the
 * visibility of each toggled view on every call, in both states. Taps are routed to three
 * callbacks: the whole card, the number text and the status chip. Groupie treats the number as the
 * row's identity and uses full data-class equality to decide whether the row must be redrawn.
 */
package com.dorvorio.onphone.ui.list.item

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.CardItemBinding3
import com.dorvorio.onphone.domain.model.Provider
import com.bumptech.glide.Glide
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import java.util.Date

data class SelectCallNumberItemNew(
    val number: String,
    @DrawableRes val flagRes: Int,
    val name: String?,
    val isRecordingEnabled: Boolean,
    val isVoiceMailEnabled: Boolean,
    val isCallForwarding: Boolean,
    val callForwardingNumber: String?,
    val isSelected: Boolean,
    val isExpired: Boolean,
    val expiresAt: Date?,
    val canSms: Boolean,
    val canVoice: Boolean,
    val provider: String,
    val badgeCount: Int = ZERO,
    val onClickListener: () -> Unit,
    val onNumberSettingsClickListener:() -> Unit,
    val onStatusClickListener:() -> Unit
) : BindableItem<CardItemBinding3>() {
    /**
     * Computed once at construction; a null or blank name hides subtitleText.
     */
    private val isNameBlank = name.isNullOrBlank()
    /**
     * A null or blank forwarding number hides valueText, even when isCallForwarding is true.
     */
    private val isCallForwardingNumberBlank = callForwardingNumber.isNullOrBlank()

    override fun getLayout() = R.layout.card_item3

    /**
     * Two items are the same row when their numbers match, so a flag change on the same number
     * updates that row in place instead of replacing it.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is com.dorvorio.onphone.ui.list.item.SelectCallNumberItemNew &&
                other.number == number
    }

    /**
     * Uses the generated data-class equals, so every constructor property, the three listener
     * lambdas included, must be equal for the row to be left unchanged.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean = other == this

    override fun bind(viewBinding: CardItemBinding3, position: Int) {
        // Card taps go to onClickListener; timeText gets its own listener below, so taps on the
        // number text go to onNumberSettingsClickListener instead.
        viewBinding.root.setOnClickListener { onClickListener() }

        // flagRes is a drawable resource id, loaded through Glide into arrowIcon.
        Glide.with(viewBinding.root.context)
            .load(flagRes)
            .into(viewBinding.arrowIcon)

        viewBinding.timeText.apply {
            text = number
            setTextColor(
                if (this@SelectCallNumberItemNew.isSelected) {
                    viewBinding.root.context.getColor(R.color.primary)
                } else {
                    viewBinding.root.context.getColor(R.color.dialer_number_text_color)
                }
            )

        }
        viewBinding.subtitleText.apply {
            visibility = if (!isNameBlank) View.VISIBLE else View.GONE
            text = name.orEmpty()
        }

        viewBinding.badgeIcon.visibility = if(isSelected) View.VISIBLE else View.GONE
        // Same selected/unselected choice as the number text colour, reused to tint timeText's
        // compound drawables so the icon matches the text.
        val color = viewBinding.root.context.getColor(if (isSelected)  R.color.primary else  R.color.dialer_number_text_color)

        viewBinding.timeText.setOnClickListener { onNumberSettingsClickListener() }

        TextViewCompat.setCompoundDrawableTintList(viewBinding.timeText, ColorStateList.valueOf(color))

        // Voicemail and recording each show or hide a pair of views together.
        viewBinding.labelText.visibility = if(isVoiceMailEnabled) View.VISIBLE else View.GONE
        viewBinding.statusText.visibility = if(isVoiceMailEnabled) View.VISIBLE else View.GONE

        viewBinding.noteText.visibility = if(isRecordingEnabled) View.VISIBLE else View.GONE
        viewBinding.extraText.visibility = if(isRecordingEnabled) View.VISIBLE else View.GONE


        viewBinding.infoRow.visibility = if(isCallForwarding) View.VISIBLE else View.GONE
        viewBinding.valueText.apply {
            visibility = if (isCallForwardingNumberBlank.not()) View.VISIBLE else View.GONE
            text = "\u002F ${callForwardingNumber}"
        }

        // Calls are only possible when voice is enabled and the provider is a known one
        val canCallNow = Provider.entries.any {
            // The match ignores case, so a provider string differing from a providerName only in
            // letter case still counts as known.
            provider.equals(it.providerName, true)
        }.run {
            canVoice && this
        }
        viewBinding.apply {


            // Of the four combinations, a single-capability case puts its one message in
            // detailText and hides amountText.
            if (canCallNow && canSms) {
                detailText.apply {
                    visibility = View.VISIBLE
                    setText(R.string.can_make_and_receive_calls_for_this_number)
                }
                amountText.apply {
                    visibility = View.VISIBLE
                    setText(R.string.can_send_receive_sms_or_mms_for_this_number)
                }
            } else if (canCallNow && !canSms) {
                detailText.apply {
                    visibility = View.VISIBLE
                    setText(R.string.can_make_and_receive_calls_for_this_number_but_con_not_send_or_receive_sms_or_mms)
                }
                amountText.visibility = View.GONE
            } else if (!canCallNow && canSms) {
                detailText.apply {
                    visibility = View.VISIBLE
                    setText(R.string.can_send_receive_sms_or_mms_for_this_number_but_cannot_make_and_receive_calls)
                }
                amountText.visibility = View.GONE
            } else {
                detailText.visibility = View.GONE
                amountText.visibility = View.GONE
            }

            // An expired number always shows the red chip with a warning icon, whatever expiresAt
            // holds; otherwise the chip appears only when expiresAt is set.
            titleText.apply {
                if (isExpired) {
                    text = context.getString(R.string.expired)
                    visibility = View.VISIBLE
                    backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.red))
                    setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(context, R.drawable.ic_baseline_warning_16),
                        null
                    )

                } else {
                    // Inside this block this is the Date passed to timeLeft, while text, context
                    // and visibility still resolve to titleText; the unit labels are lowercased
                    // before formatting.
                    expiresAt?.apply {
                        val days = context.getString(R.string.days).lowercase()
                        val hours = context.getString(R.string.hours).lowercase()
                        val mins = context.getString(R.string.mins).lowercase()
                        text =
                            context.getString(
                                R.string.expires_in,
                                com.google.mlkit.vision.barcode.internal.AppHelpers.timeLeft(
                                    this,
                                    Date(),
                                    days,
                                    hours,
                                    mins
                                )
                            )
                        setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ContextCompat.getDrawable(context, R.drawable.ic_info),
                            null
                        )
                        backgroundTintList =
                            ColorStateList.valueOf(context.getColor(R.color.primary))
                        visibility = View.VISIBLE
                    } ?: apply {
                        visibility = View.GONE
                    }
                }
            }
            titleText.setOnClickListener { onStatusClickListener() }

            dateText.apply {
                // The badge shows for any non-zero count and is capped at 99, e.g. 150 displays 99
                // while 7 displays 7.
                visibility = if (badgeCount != ZERO) View.VISIBLE else View.GONE
                text = if (badgeCount > 99) {
                    "99"
                } else {
                    "${badgeCount}"
                }
            }
        }
    }

    /**
     * Groupie calls this to wrap the inflated card_item3 view in its generated binding.
     */
    override fun initializeViewBinding(view: View): CardItemBinding3 {
        return CardItemBinding3.bind(view)
    }

    companion object {
        /**
         * Default badgeCount; at this value dateText is hidden.
         */
        const val ZERO = 0
    }
}
