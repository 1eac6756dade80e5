/*
 * Binds one phone-number card: the number with a leading plus, a flag image loaded through Glide,
 * an optional provider label, call and SMS badges and an optional price. Voice is shown only when
 * canVoice is set and provider matches a Provider entry's name, ignoring case. SMS depends on
 * canSms alone. Two rows are the same item when their numbers match, and they hold the same
 * content when the data-class equals matches.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View

import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.NumberItemBinding
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.bumptech.glide.Glide
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

data class NumberItem(
    val flagRes: Int,
    val number: String,
    val addressRequirements: AddressRequirements?,
    val canSms: Boolean,
    val canVoice: Boolean,
    val isVip: Boolean,
    val numberPrice: Int?,
    val provider: String,
    val isShowingProvider: Boolean,
    val onClickAction: () -> Unit
) : BindableItem<NumberItemBinding>() {

    override fun getLayout(): Int = R.layout.item_card_number

    /**
     * Equality covers every constructor value, including the onClickAction lambda, so a card
     * rebuilt with a new lambda counts as changed.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other == this
    }

    override fun isSameAs(other: Item<*>): Boolean {
        if (other is NumberItem) {
            return other.number == number
        }
        return false
    }

    override fun bind(binding: NumberItemBinding, position: Int) {
        binding.apply {
            // "123" becomes "+123", while a number that already starts with "+" is kept as is.
            val numberStartsWithPlus = number.startsWith("+", true)
            val formattedNumber = if (numberStartsWithPlus) number else "+$number"
            statusText.text = formattedNumber
            // Inside this block, context and setOnClickListener refer to the card's root view.
            with(binding.root) {
                Glide.with(context)
                    .load(flagRes)
                    .into(imageView)
                if (isShowingProvider) {
                    binding.valueText.text = provider
                    binding.valueText.visibility = View.VISIBLE
                } else {
                    binding.valueText.visibility = View.GONE
                }
                val isSupportedProvider = Provider.entries.any { provider.equals(it.providerName, ignoreCase = true) }
                val voiceVisibility = canVoice && isSupportedProvider
                val smsVisibility = canSms
                // There are four cases. With both, the "calls" and "sms" badges show. With voice
                // alone, calls_only shows. With SMS alone, mtvCanCall is reused with sms_only text
                // and mtvCanSms is hidden. With neither, both are hidden. For example, canVoice
                // true on an unmatched provider with canSms true ends in the SMS-only case.
                if (voiceVisibility && smsVisibility) {
                    binding.mtvCanCall.visibility = View.VISIBLE
                    binding.mtvCanCall.text = context.getText(R.string.calls)
                    binding.mtvCanSms.visibility = View.VISIBLE
                    binding.mtvCanSms.text = context.getText(R.string.sms)
                } else if (voiceVisibility && !smsVisibility) {
                    binding.mtvCanCall.visibility = View.VISIBLE
                    binding.mtvCanCall.text = context.getText(R.string.calls_only)
                    binding.mtvCanSms.visibility = View.GONE
                } else if (!voiceVisibility && smsVisibility) {
                    binding.mtvCanCall.visibility = View.VISIBLE
                    binding.mtvCanCall.text = context.getText(R.string.sms_only)
                    binding.mtvCanSms.visibility = View.GONE
                } else {
                    binding.mtvCanCall.visibility = View.GONE
                    binding.mtvCanSms.visibility = View.GONE
                }
                // A null price hides the text, while a price of 0 still shows "0".
                if (numberPrice == null) {
                    detailText.visibility = View.GONE
                } else {
                    detailText.visibility = View.VISIBLE
                    detailText.text = numberPrice.toString()
                }
                setOnClickListener { onClickAction() }
            }
        }
    }

    override fun initializeViewBinding(view: View): NumberItemBinding = NumberItemBinding.bind(view)

    companion object {
        const val NO_VALUE = 0
    }
}
