/*
 * Renders one phone-number card as a Groupie BindableItem over CardDetailBinding. bind copies the
 * constructor values into the card's views: it shows or hides pairs of views per feature flag,
 * loads a country flag with Glide, colours text and icons by selection state and routes clicks to
 * three callback lambdas. isSameAs and hasSameContentAs let the list adapter diff rows.
 * getExpireDuration turns the time left until expiresAt into a short label that uses only its
 * largest non-zero unit.
 */
package com.dorvorio.onphone.ui.list.item

import android.content.res.ColorStateList
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter
import com.dorvorio.onphone.databinding.CardDetailBinding
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.bumptech.glide.Glide
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * As a data class, equals covers every constructor property, including the three lambdas and
 * phoneNumberHelper. Kotlin lambdas compare by identity, so two items built with new lambda
 * instances are unequal even when all their data matches.
 */
data class UserNumberItem(
    private val itemId: String,
    private val name: String?,
    private val isExpired: Boolean,
    private val countryCode: String,
    private val expiresAt: Date?,
    private val isSubscriptional: Boolean,
    private val number: String,

    private val isRecordingEnabled: Boolean,
    private val isAutoRenewalEnabled: Boolean,
    private val isVoiceMailEnabled: Boolean,
    private val isForwardingEnabled: Boolean,
    private val forwardingNumber: String,

    private val provider: String,
    private val isSelected: Boolean,
    private val isShowingProvider: Boolean,
    private val canSms: Boolean,
    private val canVoice: Boolean,

    private val isAutoReplyToCallsEnabled: Boolean,
    private val isAutoReplyToTextsEnabled: Boolean,

    private val badgeCount: Int,

    val onNumberSettingsClickListener: () -> Unit,
    val onStatusClickListener: () -> Unit,
    internal val onItemClickListener: () -> Unit,

    private val phoneNumberHelper: PhoneNumberHelper

) : BindableItem<CardDetailBinding>() {

    /**
     * A null, empty or whitespace-only name counts as missing, and the name view is then hidden.
     * This is computed once, at construction.
     */
    private val hasNoName: Boolean = name == null || name.trim().isEmpty()
    /**
     * A forwarding number made only of whitespace is treated as absent, so codeText is hidden.
     */
    private val hasNoForwardingNumber: Boolean = forwardingNumber.trim().isEmpty()

    override fun getLayout(): Int = R.layout.card_detail

    override fun bind(binding: CardDetailBinding, position: Int) {
        val root = binding.root
        val context = root.context

        // Views are reused for other rows, so any animation left running on thirdIcon from an
        // earlier bind is stopped first.
        binding.thirdIcon.clearAnimation()

        // Each branch sets visibility explicitly so that a reused view never keeps the state of
        // the row it showed before.
        if (isShowingProvider) {
            binding.phoneText.apply {
                text = provider
                visibility = View.VISIBLE
            }
        } else {
            binding.phoneText.visibility = View.GONE
        }

        root.setOnClickListener {
            onItemClickListener.invoke()
        }

        val formattedNumber = PhoneNumberFormatter.formatNumber(number, countryCode)
        // The drawable resource id from the helper is loaded into secondIcon through Glide rather
        // than set directly.
        val resDrawable = phoneNumberHelper.getFlagResourceId(countryCode)
        Glide.with(context)
            .load(resDrawable)
            .into(binding.secondIcon)

        // A selected row uses clr_secondary and any other row uses clr_text_light_bluish. The same
        // pair is applied to thirdIcon's colour filter and, through tint, to limitText's compound
        // drawables.
        binding.limitText.apply {
            text = formattedNumber
            setTextColor(
                if (isSelected) context.getColor(R.color.clr_secondary) else context.getColor(
                    R.color.clr_text_light_bluish
                )
            )
        }

        binding.nameText.apply {
            visibility = if (hasNoName.not()) VISIBLE else GONE
            text = name
        }

        binding.firstIcon.visibility = if (isSelected) VISIBLE else GONE
        binding.thirdIcon.setColorFilter(
            context.getColor(
                if (isSelected) R.color.clr_secondary
                else R.color.clr_text_light_bluish
            )
        )

        val tint =
            context.getColor(if (isSelected) R.color.clr_secondary else R.color.clr_text_light_bluish)
        // Clicks on limitText, thirdIcon and titleText go to their own listeners and do not reach
        // the root's item click.
        binding.limitText.also {
            it.setOnClickListener { onNumberSettingsClickListener.invoke() }
        }

        binding.thirdIcon.also {
            it.setOnClickListener { onStatusClickListener.invoke() }
        }

        binding.limitText.also {
            TextViewCompat.setCompoundDrawableTintList(it, ColorStateList.valueOf(tint))
        }

        // Each feature flag below shows or hides its own pair of views together.
        binding.labelText.visibility = if (isVoiceMailEnabled) VISIBLE else GONE
        binding.statusText.visibility = if (isVoiceMailEnabled) VISIBLE else GONE

        binding.noteText.visibility = if (isRecordingEnabled) VISIBLE else GONE
        binding.subtitleText.visibility = if (isRecordingEnabled) VISIBLE else GONE

        binding.contentLayout.visibility = if (isForwardingEnabled) VISIBLE else GONE

        binding.amountText.visibility = if (isAutoReplyToCallsEnabled) VISIBLE else GONE
        binding.feeText.visibility = if (isAutoReplyToCallsEnabled) VISIBLE else GONE

        binding.totalText.visibility = if (isAutoReplyToTextsEnabled) VISIBLE else GONE
        binding.balanceText.visibility = if (isAutoReplyToTextsEnabled) VISIBLE else GONE

        binding.codeText.apply {
            visibility = if (hasNoForwardingNumber.not()) VISIBLE else GONE
            // The text is set even when the view is hidden, and always carries the "/ " prefix.
            text = "/ $forwardingNumber"
        }

        // The provider string is matched case-insensitively against each Provider entry's
        // providerName. Voice counts only when both canVoice is set and the provider is
        // recognised.
        val isProvider = Provider.entries.any { provider.equals(it.providerName, true) }
        val isVoiceAndSms = canVoice && isProvider
        // Four cases follow. Voice with SMS shows both labels, voice alone or SMS alone shows only
        // timeText, and neither hides both. For example, canVoice=true and canSms=true with an
        // unrecognised provider gives isVoiceAndSms=false, so the card shows sms_only.
        if (isVoiceAndSms && canSms) {
            binding.timeText.apply {
                visibility = VISIBLE
                text = context.getText(R.string.sms_and_voice)
            }
            binding.dateText.apply {
                visibility = VISIBLE
                text = context.getText(R.string.enabled)
            }
        } else if (isVoiceAndSms && canSms.not()) {
            binding.timeText.apply {
                visibility = VISIBLE
                text = context.getText(R.string.voice_only)
            }
            binding.dateText.apply {
                visibility = GONE
            }
        } else if (isVoiceAndSms.not() && canSms) {
            binding.timeText.apply {
                visibility = VISIBLE
                text = context.getText(R.string.sms_only)
            }
            binding.dateText.apply {
                visibility = GONE
            }
        } else {

            binding.timeText.apply {
                visibility = GONE
            }
            binding.dateText.apply {
                visibility = GONE
            }
        }

        // isExpired takes priority over expiresAt. An expired number shows out_of_credit with the
        // alert tint and a help icon, a number with an expiry date shows the time left with a time
        // icon, and otherwise the label is hidden.
        binding.titleText.also { text ->

            if (isExpired) {
                text.apply {
                    setText(context.getString(R.string.out_of_credit))
                    backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.clr_alert))
                    val iconRes = R.drawable.ic_help
                    setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(context, iconRes),
                        null
                    )
                    visibility = VISIBLE
                }
            } else if (expiresAt != null) {
                // The unit words are lowercased here before getExpireDuration uses them. Its
                // result fills the expire_credit format argument.
                val expireCreditString = context.getString(
                    R.string.expire_credit,
                    expiresAt.getExpireDuration(
                        offsetDate = Date(),
                        day = context.getString(R.string.day).lowercase(),
                        hour = context.getString(R.string.hour).lowercase(),
                        minute = context.getString(R.string.minute).lowercase()
                    )
                )
                text.apply {
                    this.text = expireCreditString
                    val iconRes = R.drawable.ic_time
                    setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(context, iconRes),
                        null
                    )
                    backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.clr_secondary))
                    visibility = VISIBLE
                }
            } else {
                text.visibility = GONE
            }

            // The listener is attached in all three branches, even when the view has been hidden.
            text.setOnClickListener {
                onStatusClickListener.invoke()
            }
        }

        // A zero count hides the badge, but any non-zero value, including a negative one, shows
        // it. Counts above 99 are shown as 99, so a count of 150 appears as "99".
        binding.countText.apply {
            visibility = if (badgeCount != 0) View.VISIBLE else View.GONE
            if (badgeCount > 99) {
                text = "99"
            } else {
                text = "$badgeCount"
            }
        }
    }

    override fun initializeViewBinding(view: View): CardDetailBinding {
        return CardDetailBinding.bind(view)
    }

    /**
     * Row identity depends only on the phone number, and itemId is ignored. A matching number with
     * changed content makes the adapter rebind the same row instead of replacing it.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is UserNumberItem && other.number == number
    }

    /**
     * Uses the data-class equals, so any change in a field, lambda or helper reference counts as a
     * content change.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other == this
    }

    /**
     * Lists every constructor property under the label UserNumberItemNew.
     */
    override fun toString(): String {
        return "UserNumberItemNew(itemId=$itemId, name=$name, isExpired=$isExpired, countryCode=$countryCode" +
            ", expiresAt=$expiresAt, isSubscriptional=$isSubscriptional, number=$number, isRecordingEnabled=$isRecordingEnabled" +
            ", isAutoRenewalEnabled=$isAutoRenewalEnabled, isVoiceMailEnabled=$isVoiceMailEnabled, isForwardingEnabled=$isForwardingEnabled" +
            ", forwardingNumber=$forwardingNumber, provider=$provider, isSelected=$isSelected, isShowingProvider=$isShowingProvider" +
            ", canSms=$canSms, canVoice=$canVoice, isAutoReplyToCallsEnabled=$isAutoReplyToCallsEnabled" +
            ", isAutoReplyToTextsEnabled=$isAutoReplyToTextsEnabled, badgeCount=$badgeCount, onNumberSettingsClickListener=$onNumberSettingsClickListener" +
            ", onStatusClickListener=$onStatusClickListener, onItemClickListener=$onItemClickListener, phoneNumberHelper=$phoneNumberHelper)"
    }

    /**
     * Returns only the largest non-zero unit, with the unit word used as given and not pluralised.
     * For example, 1 day 5 hours gives "1 day" and 3 hours 20 minutes gives "3 hour". Under one
     * minute, or an expiry at or before offsetDate, gives "".
     */
    private fun Date?.getExpireDuration(
        offsetDate: Date,
        day: String,
        hour: String,
        minute: String
    ): String {

        // The receiver is nullable, but bind calls this only after checking that expiresAt is not
        // null.
        if (this == null) return ""

        val currentDate = offsetDate
        val expireDate: Date = this

        val formattedExpireDate = if (currentDate < expireDate) {
            val duration = expireDate.time.minus(currentDate.time)
            val days = TimeUnit.MILLISECONDS.toDays(duration)
            // The modulo keeps only the hours left over after whole days. Hours are reached only
            // when days is 0, and then the value is already below 24.
            val hours = TimeUnit.MILLISECONDS.toHours(duration) % 24
            val minutes = TimeUnit.MILLISECONDS.toMinutes(duration) % 60

            when {
                days > ZERO -> {
                    "$days $day"
                }

                hours > ZERO -> {
                    "$hours $hour"
                }

                minutes > ZERO -> {
                    "$minutes $minute"
                }

                else -> {
                    ""
                }
            }
        } else {
            ""
        }
        return formattedExpireDate
    }

    companion object {
        /**
         * Compared against Long counts through Kotlin's mixed Long/Int comparison operators.
         */
        const val ZERO = 0
    }

}
